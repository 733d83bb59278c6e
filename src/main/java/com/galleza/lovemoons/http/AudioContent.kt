/*
 * Holds an audio url and duration, which default to an empty string and zero, with a toString that
 * places decoded text parts around both values.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.StringCipher
data class AudioContent(
        var url: String = "",
        var duration: Int = 0
) : ProguardKeep {

    // The text parts of the description are stored encrypted.
    override fun toString(): String =
            decode(charArrayOf()).intern() + url +
                    decode(charArrayOf()).intern() + duration +
                    decode(charArrayOf()).intern()

    companion object {
        private val key = -1695746950778357873L
        private fun decode(cs: CharArray): String {
            val chars = StringCipher.decrypt(key, cs)
            // Each character from index 4 on is XORed with chars[i % 4] and with (i - 4) × key;
            // the four leading characters only act as a mask and are left out of the returned
            // String.
            for (i in 4 until chars.size) {
                chars[i] = (chars[i].toLong() xor chars[i % 4].toLong() xor (i - 4).toLong() * key).toChar()
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
