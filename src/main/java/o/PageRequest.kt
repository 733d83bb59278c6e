/*
 * When run as a task, updates the repository state for the handler's fid with a fixed code and a
 * string built by decode. decode copies a slice of the encoded table, then optionally unpacks,
 * rotates, reverses and shifts it, in that order.
 */
package o

import android.webkit.URLUtil

class PageRequest internal constructor(private val handler: PageResultHandler) : () -> Unit {

    override fun invoke() {
        load()
    }

    fun load() {
        handler.loader.scaleType.updateState(
            handler.fid,
            66309,
            decode(intArrayOf(), URLUtil.isJavaScriptUrl("javascript:"), byteArrayOf()).intern()
        )
    }

    private companion object {
        private val encoded = charArrayOf()

        // Decodes an obfuscated string constant from the encoded table
        private fun decode(params: IntArray, reversed: Boolean, flags: ByteArray?): String {
            // params holds offset, length, shift and rotation in that order; encoded[offset until
            // offset+length] is the working text.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(encoded, offset, chars, 0, length)
            if (flags != null) {
                val unpacked = CharArray(length)
                var previous = '\u0000'
                // Each unpacked char is twice the stored char minus the previous unpacked one,
                // plus one where the flag is 1; stored 50, previous 60, flag 1 gives 100+1-60 =
                // 41.
                for (i in 0 until length) {
                    if (flags[i].toInt() == 1) {
                        unpacked[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unpacked[i] = ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[i]
                }
                chars = unpacked
            }
            // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reversed) {
                val flipped = CharArray(length)
                for (i in 0 until length) {
                    flipped[i] = chars[length - i - 1]
                }
                chars = flipped
            }
            // Subtracts shift from every char; toChar keeps only the low 16 bits.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - params[2]).toChar()
                }
            }
            return String(chars)
        }
    }
}
