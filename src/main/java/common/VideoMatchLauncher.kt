package common

import android.app.Activity
import com.galleza.lovemoons.link.VideoMatchManager

/** Starts the video match from a screen ([from]: 2 Discover); the match itself is link.VideoMatchManager. */
class VideoMatchLauncher private constructor() {

    fun launch(activity: Activity, from: Int) {
        if (activity.isFinishing) return
        VideoMatchManager.instance.startMatch()
    }

    companion object {
        val instance by lazy { VideoMatchLauncher() }
    }
}
