package common

import android.media.MediaPlayer

/** The chat's player of voice messages from local files; stopping resets it, releasing frees it. */
class AudioPlayer {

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
