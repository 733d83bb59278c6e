/*
 * Runnable that starts a voice link to the receiving user of a match message.
 */
package app

import com.galleza.lovemoons.link.model.VoiceMatchSucMessage

internal class VoiceMatchManagerVoiceRunnable(private val message: VoiceMatchSucMessage) : Runnable {
    override fun run() {
        ILivePlayerController.instance.startLink(message.receiveUser.id,
                true, 2)
    }
}
