package com.galleza.lovemoons.view_holder

import com.galleza.lovemoons.bean.MessageBean
import com.galleza.lovemoons.player.VoicePlayerHttpsUtils
import common.AudioPlayable

/**
 * A chat row that plays its voice message through the screen's player (o/MessageListAdapter hands it over as
 * [audioPlayerHttps]); the player tells the row when the voice starts (603) and ends (18).
 */
interface VoiceBubble : AudioPlayable, VoicePlayerHttpsUtils.EventListener {

    /** A tap: the row's voice stops if it plays, else it plays (what played before stops). */
    fun playOrPauseAsync(bean: MessageBean) {
        val player = audioPlayerHttps ?: return
        val url = bean.voiceUrl()
        if (player.isPlaying(url)) player.stop() else if (url.isNotEmpty()) player.play(url, this)
    }

    /** The row leaves the window: its voice stops. */
    fun stop(message: MessageBean) {
        audioPlayerHttps?.takeIf { it.eventListener === this && it.isPlaying(message.voiceUrl()) }?.stop()
    }

    /** The row is recycled: the player no longer tells it. */
    fun release() {
        audioPlayerHttps?.takeIf { it.eventListener === this }?.eventListener = null
    }
}

private fun MessageBean.voiceUrl(): String = content_2.audio_content.run { url.ifEmpty { localUrl } }
