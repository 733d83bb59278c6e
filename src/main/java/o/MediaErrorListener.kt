/*
 * Adapts a three-argument function into an IMediaPlayer.OnErrorListener. onError forwards player,
 * what and extra to that function and returns its Boolean result as the handled flag.
 */
package o

import kotlin.jvm.functions.Function3
import tv.danmaku.ijk.media.player.IMediaPlayer

class MediaErrorListener(function: Function3<IMediaPlayer?, Int, Int, Boolean>) : IMediaPlayer.OnErrorListener {
    private val startSearchFlag: Function3<IMediaPlayer?, Int, Int, Boolean> = function

    override fun onError(player: IMediaPlayer?, what: Int, extra: Int): Boolean {
        counterA = (counterB + 81) % 128
        val isWxValid = startSearchFlag.invoke(player, what, extra)
        val check = counterA + 87
        counterB = check % 128
        if (check % 2 == 0) {
            throw NullPointerException()
        }
        return isWxValid
    }

    /**
     * The counters live in the companion, so every listener instance reads and updates the same
     * two values.
     */
    companion object {
        // Obfuscator state read by the opaque predicate in onError
        private var counterA = 0
        private var counterB = 1
    }
}
