package app

import android.content.Intent
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import o.AppContextHolder

/** Opens the 1-to-1 link with a user: the call screen, over the screen on top (app.VoiceMatchManagerVoiceRunnable). */
class ILivePlayerController private constructor() {

    /** Calls [uid]: a voice call if [voice], else video; [from] is where the call began (2: a match). */
    fun startLink(uid: Int, voice: Boolean, from: Int) {
        val context = AppLifecycleHelper.currentActivity?.takeUnless { it.isFinishing } ?: AppContextHolder.getContext()
        VideoLinkOne2OneActivity.Launcher(context, uid, from, !voice).launch()
    }

    companion object {
        val instance: ILivePlayerController by lazy { ILivePlayerController() }
    }
}
