package common

import android.app.Activity
import app.VoiceMatchManager

/** Starts the voice match from a screen ([from]: 1 Discover); the match loop is app.VoiceMatchManager. */
object VoiceMatchLauncher {
    fun launch(activity: Activity, from: Int) {
        if (activity.isFinishing) return
        VoiceMatchManager.instance.startMatch()
    }
}
