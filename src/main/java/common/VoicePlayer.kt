package common

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays one voice recording by its url (view/VoiceSignatureView), like the voice cards' player
 * (voicecard/CardPlayHolder): play starts it (or resumes it after pause), stop ends it, a new data source stops the old.
 */
class VoicePlayer @JvmOverloads constructor(private val context: Context? = null) {

    private var source: String? = null
    private var player: MediaPlayer? = null
    private var paused = false
    private var listener: Listener? = null
    private var volume = 1f

    /** Told when a recording plays to its end by itself (view/VoiceSignatureViewPlayer). */
    interface Listener {
        fun onComplete()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun getDataSource(): String? = source

    fun setDataSource(url: String?) {
        if (url != source) stop()
        source = url
    }

    fun isPlaying(): Boolean = player != null && !paused

    /** Starts the recording; [looping] plays it again and again. */
    fun play(looping: Boolean) {
        player?.let {
            if (paused) {
                paused = false
                it.start()
            }
            return
        }
        val url = source ?: return
        paused = false
        player = MediaPlayer().apply {
            isLooping = looping
            setVolume(volume, volume)
            setOnPreparedListener { if (!paused) it.start() }
            setOnCompletionListener { this@VoicePlayer.stop(); listener?.onComplete() }
            setOnErrorListener { _, _, _ -> this@VoicePlayer.stop(); true }
            try {
                setDataSource(url)
                prepareAsync()
            } catch (e: Exception) {
                release()
                player = null
                return
            }
        }
    }

    /** The volume (0 to 1) it plays at, now and from its next start. */
    fun setVolume(volume: Float) {
        this.volume = volume
        player?.setVolume(volume, volume)
    }

    fun pause() {
        val p = player ?: return
        paused = true
        if (p.isPlaying) p.pause()
    }

    fun stop() {
        player?.release()
        player = null
        paused = false
    }

    fun release() = stop()
}
