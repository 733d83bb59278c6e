/*
 * Carries an image url and a width as action parameters and renders both as text. toString places
 * url and width between three decoded fragments. Each fragment is built by the companion's
 * decodeString from the shared character table, using the same fixed order of steps: bit-driven
 * rebuild, left rotation, reversal, then subtraction.
 */
package com.galleza.lovemoons.util

import android.content.ClipDescription
import android.os.Process
import android.telephony.PhoneNumberUtils
import android.webkit.URLUtil

data class DefaultImageActionBean(
        val url : String,
        val width : Int) : ActionParamBean {
    override fun toString(): String {
        // The three reverse flags come from separate platform calls, made on every toString.
        return "" + decodeString(intArrayOf(), !ClipDescription.compareMimeTypes("", ""), byteArrayOf()).intern() + url + decodeString(intArrayOf(), !Process.supportsProcesses(), byteArrayOf()).intern() + width + decodeString(intArrayOf(), !URLUtil.isAboutUrl("about:"), byteArrayOf()).intern()
    }


    companion object {

        private val encodedChars = charArrayOf()

        /**
         * Rebuilds a string from [encodedChars]; params holds offset, length, shift and rotation.
         */
        private fun decodeString(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(encodedChars, offset, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = 0
                for (i in 0 until length) {
                    // Each output code is twice the input code plus the bit, minus the previous
                    // output code. For example, input 50 with bit 1 after a previous of 0 gives
                    // 101; then input 60 with bit 0 gives 19.
                    decoded[i] = if (bits[i].toInt() == 1) {
                        ((chars[i].code shl 1) + 1 - previous).toChar()
                    } else {
                        ((chars[i].code shl 1) - previous).toChar()
                    }
                    previous = decoded[i].code
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val start = length - rotation
                // Rotates left by rotation. With length 5 and rotation 2, abcde becomes cdeab.
                System.arraycopy(copy, 0, chars, start, rotation)
                System.arraycopy(copy, rotation, chars, 0, start)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            if (shift > 0) {
                for (i in 0 until length) {
                    // Subtracts shift from every code, so a shift of 3 turns d into a.
                    chars[i] = (chars[i].code - params[2]).toChar()
                }
            }
            return String(chars)
        }
    }
}
