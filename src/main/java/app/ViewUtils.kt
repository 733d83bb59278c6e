package app

import android.view.View
import androidx.core.view.ViewCompat

object ViewUtils {

    /** True while [view] is attached to a window. */
    @JvmStatic
    fun isAttached(view: View): Boolean = ViewCompat.isAttachedToWindow(view)
}
