package com.galleza.lovemoons.player

import android.content.Context
import android.media.MediaPlayer

/**
 * The chat's player of voice messages served over https: one MediaPlayer for the screen; stopping resets it,
 * releasing frees it when the screen goes.
 */
class VoicePlayerHttpsUtils(private val context: Context) {

    private var player: MediaPlayer? = null

    fun stop() {
        player?.run {
            if (isPlaying) stop()
            reset()
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}
