/*
 * GroupPostInfoBean wraps one GroupHelpItem, and its toString places that item between two strings
 * decoded with a fixed long key.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.StringDecoder

data class GroupPostInfoBean(
    val info: GroupHelpItem
): ProguardKeep {

    companion object {
        private const val DECODE_KEY = 6143158602786284329L

        // Decodes an obfuscated string; the first four chars only seed the XOR and are dropped.
        private fun decode(encoded: CharArray): String {
            val chars = StringDecoder.decode(DECODE_KEY, encoded)
            // From index 4 on, each char is XORed with one of the first four chars, cycling
            // through them, and with (i-4) times the key, then cut to a char; the first four are
            // dropped.
            var i = 4
            while (i < chars.size) {
                chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4) * DECODE_KEY)).toInt().toChar()
                i++
            }
            return String(chars, 4, chars.size - 4)
        }
    }


    override fun toString(): String {
        return decode(charArrayOf()).intern() + info + decode(charArrayOf()).intern()
    }

}
