package com.galleza.lovemoons.player

import android.content.Context
import android.media.MediaPlayer

/**
 * The chat's player of voice messages served over https: one MediaPlayer for the screen; stopping resets it,
 * releasing frees it when the screen goes. The row that plays ([eventListener]) hears 603 when the voice starts
 * and 18 when it ends (VoicePlayerCompletionListener) or is stopped.
 */
class VoicePlayerHttpsUtils(private val context: Context) {

    /** What the player tells the row that plays. */
    interface EventListener {
        fun onVideoEvent(event: Int)
    }

    private var player: MediaPlayer? = null

    /** The url that plays now, null when none. */
    var source: String? = null
        private set

    @JvmField
    var eventListener: EventListener? = null

    fun isPlaying(url: String): Boolean = player != null && source == url

    /** Plays [url] for [listener]; what played before stops first. */
    fun play(url: String, listener: EventListener) {
        stop()
        eventListener = listener
        source = url
        val created = MediaPlayer()
        player = created
        created.apply {
            setOnPreparedListener {
                it.start()
                eventListener?.onVideoEvent(603)
            }
            setOnCompletionListener(VoicePlayerCompletionListener(this@VoicePlayerHttpsUtils))
            setOnErrorListener { _, _, _ -> stop(); true }
            try {
                setDataSource(url)
                prepareAsync()
            } catch (e: Exception) {
                stop()
            }
        }
    }

    /** Frees the player (the listener stays till the next play). */
    fun reset() {
        player?.release()
        player = null
        source = null
    }

    fun stop() {
        val playing = player != null
        reset()
        if (playing) eventListener?.onVideoEvent(18)
    }

    fun release() {
        stop()
        eventListener = null
    }

    companion object {
        @JvmStatic
        fun getPlayer(utils: VoicePlayerHttpsUtils): MediaPlayer? = utils.player
    }
}
