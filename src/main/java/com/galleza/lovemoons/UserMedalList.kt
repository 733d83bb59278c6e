package com.galleza.lovemoons

import android.view.Gravity
import android.webkit.URLUtil
import com.quavatro.ingkee.base.utils.ProguardKeep

data class UserMedalList(
    val list: List<UserMedalBean>
) : ProguardKeep {
    override fun toString(): String {
        return decode(intArrayOf(), Gravity.isHorizontal(0), byteArrayOf()).intern() + list +
                decode(intArrayOf(), URLUtil.isCookielessProxyUrl(null), byteArrayOf()).intern()
    }

    companion object {
        // Source characters of the encoded strings
        private val encodedChars = charArrayOf()

        /**
         * Decodes a string from [encodedChars]. [params] holds start, length,
         * subtrahend and rotation; [bits] drives the doubling step and
         * [reverse] flips the result.
         */
        private fun decode(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (encodedChars.isEmpty()) return params.joinToString(",", "[", "]") + reverse
            val start = params[0]
            val length = params[1]
            val subtrahend = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(encodedChars, start, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = 0
                for (i in 0 until length) {
                    decoded[i] = ((chars[i].code shl 1) + (if (bits[i].toInt() == 1) 1 else 0) - previous).toChar()
                    previous = decoded[i].code
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val source = chars
                chars = CharArray(length) { source[length - it - 1] }
            }
            if (subtrahend > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - subtrahend).toChar()
                }
            }
            return String(chars)
        }
    }
}
