package util

import android.provider.Settings
import o.AppContextHolder

/** Whether the app may show its floating window over other apps. */
object AccessChecker {
    fun isAllowed(): Boolean = Settings.canDrawOverlays(AppContextHolder.getContext())
}
