/*
 * Builds a LinkMessage whose type and content strings are made during construction by a private
 * decoder. The decoder reads its input indices in reverse order, looks each one up in a char
 * table, and subtracts a fixed shift of 124.
 */
package com.galleza.lovemoons.link.model

import android.os.Process
import android.view.ViewConfiguration

class LinkAlertMessage : LinkMessage(
    type = decode(byteArrayOf(), null, null, (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 127).intern(),
    content = decode(byteArrayOf(), null, null, Process.getGidForName("") + 128).intern()
) {
    private companion object {
        private val shift = 124
        private val charTable = charArrayOf()
        private val byteInput = true
        private val charInput = true

        // Looks up each input index in reverse order and shifts the table char back.
        private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, base: Int): String {
            // byteInput is true, so the byte branch returns first; that branch adds base to each
            // index, while the int and char branches subtract it.
            if (byteInput) {
                val length = bytes!!.size
                val out = CharArray(length)
                for (index in 0 until length) {
                    // For bytes [3, 5] and a base of 10, out[0] is charTable[15] minus 124 and
                    // out[1] is charTable[13] minus 124.
                    out[index] = charTable[bytes[length - 1 - index] + base] - shift
                }
                return String(out)
            }
            if (!charInput) {
                val length = ints!!.size
                val out = CharArray(length)
                for (index in 0 until length) {
                    out[index] = charTable[ints[length - 1 - index] - base] - shift
                }
                return String(out)
            }
            // The char branch uses each char's code as the index before it subtracts base.
            val length = chars!!.size
            val out = CharArray(length)
            for (index in 0 until length) {
                out[index] = charTable[chars[length - 1 - index].code - base] - shift
            }
            return String(out)
        }
    }
}
