/*
 * GroupMessageBean holds a message id and a sequence id, and its toString places them between
 * three text pieces. A private decode routine in the companion builds each piece. It copies a
 * slice of the shared encodedChars table, then applies up to four steps in a fixed order: a
 * bit-driven difference step, a left rotation, a reversal and a subtraction shift. The reverse
 * flag for each piece comes from URLUtil checks on constant strings.
 */
package com.galleza.lovemoons.http

import android.webkit.URLUtil
import com.quavatro.ingkee.base.utils.ProguardKeep

data class GroupMessageBean(
    var msgid: Int = 0,
    var seq_id: Int = 0
): ProguardKeep {

    companion object {
        /**
         * This is the one table that every decode call slices, and the offset in params indexes
         * into it.
         */
        private var encodedChars = charArrayOf()

        // Decodes an obfuscated string: params holds offset, length, shift and rotation into encodedChars.
        private fun decode(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(encodedChars, offset, chars, 0, length)
            if (bits != null) {
                var buffer = CharArray(length)
                var previous: Char = '\u0000'
                for (index in 0 until length) {
                    if (bits[index].toInt() == 1) {
                        // Each output char is twice the stored code, plus one when the matching
                        // bit is 1, minus the previous output char; for example, stored 97 after
                        // an output of 100 with bit 0 gives 194-100=94.
                        buffer[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        buffer[index] = ((chars[index].code shl 1) - previous.code).toChar()
                    }
                    previous = buffer[index]
                }
                chars = buffer
            }
            if (rotation > 0) {
                val buffer = CharArray(length)
                System.arraycopy(chars, 0, buffer, 0, length)
                // The first rotation chars move to the end; with length 5 and rotation 2, "abcde"
                // becomes "cdeab".
                val split = length - rotation
                System.arraycopy(buffer, 0, chars, split, rotation)
                System.arraycopy(buffer, rotation, chars, 0, split)
            }
            if (reverse) {
                val buffer = CharArray(length)
                for (index in 0 until length) {
                    buffer[index] = chars[length - index - 1]
                }
                chars = buffer
            }
            var index = 0
            // The shift runs last, after any reversal, and lowers every char by params[2]; for
            // example, 'd' with shift 3 becomes 'a'.
            if (shift > 0) {
                while (index < length) {
                    chars[index] = (chars[index].code - params[2]).toChar()
                    index++
                }
            }
            return String(chars)
        }
    }


    override fun toString(): String {
        // The pieces are interned, so repeated calls share the same String instances.
        return decode(intArrayOf(), !URLUtil.isAboutUrl("about:"), byteArrayOf()).intern() + msgid +
                decode(intArrayOf(), URLUtil.isAboutUrl("about:"), null).intern() + seq_id +
                decode(intArrayOf(), URLUtil.isNetworkUrl("http://"), byteArrayOf()).intern()
    }

}
