/*
 * Pairs a Link with a VideoManager and gives them a text form. The text joins the two values
 * between three strings that are decoded at run time. The shared decrypt routine in the companion
 * object does the decoding.
 */
package o

import android.graphics.Color
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.galleza.lovemoons.link.service.Link
import com.quavatro.meelivevideo.VideoManager

data class LinkPlayer(val link: Link, val player: VideoManager) {
    companion object {
        /**
         * These three companion fields are shared by every decrypt call, and each output character
         * is XORed with all of them.
         */
        private var key1 = 0
        private var key2 = 0L
        private var key3 = '\ud11c'

        // Decodes an encoded string literal, advancing the cipher state once per character.
        private fun decrypt(offset: Int, input: CharArray, seed: Char, key: CharArray, state: CharArray): String {
            // The routine works on copies, so the caller's state and key arrays stay unchanged
            // between calls.
            val stateCopy = state.clone()
            val keyCopy = key.clone()
            stateCopy[0] = (seed.code xor stateCopy[0].code).toChar()
            keyCopy[2] = keyCopy[2] + offset
            val result = CharArray(input.size)
            for (i in input.indices) {
                KeyStream.step(stateCopy, keyCopy, i)
                // Each character mixes in one of four state slots in turn through (i + 3) % 4, so
                // i = 0 reads slot 3 and i = 1 reads slot 0.
                result[i] = (input[i].code.toLong()
                        xor stateCopy[(i + 3) % 4].code.toLong()
                        xor key2
                        xor key1.toLong()
                        xor key3.code.toLong()).toInt().toChar()
            }
            return String(result)
        }
    }

    override fun toString(): String {

        // The result is built in order: a decoded string, link, a decoded string, player, then a
        // final decoded string.
        return buildString {
            append(decrypt(-902148256 - AndroidCharacter.getMirror('0').code, charArrayOf(), (AndroidCharacter.getEastAsianWidth('0') - 4).toChar(), charArrayOf(), charArrayOf()))
            append(link)
            append(decrypt((ViewConfiguration.getTouchSlop() shr 8) - 1361799894, charArrayOf(), (ViewConfiguration.getTouchSlop() shr 8).toChar(), charArrayOf(), charArrayOf()))
            append(player)
            append(decrypt(1595622409 - KeyEvent.normalizeMetaState(0), charArrayOf(), (2801 - Color.red(0)).toChar(), charArrayOf(), charArrayOf()))
        }
    }
}
