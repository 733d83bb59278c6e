/*
 * Holds one mutable string that toString wraps between two runtime-built strings from the
 * companion decoder.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.StringDecoder
data class TextContent(var content: String = "") : ProguardKeep {

    override fun toString(): String {
        return decodeString(charArrayOf()).intern() +
                this.content +
                decodeString(charArrayOf()).intern()
    }

    companion object {

        private val decodeKey = -9079150867449748647L

        // Decodes an obfuscated string literal; the first four chars are the XOR seed.
        private fun decodeString(chars: CharArray): String {
            val decoded = StringDecoder.decodeChars(decodeKey, chars)
            var i = 4
            while (i < decoded.size) {
                // From index 4 on, each char is XORed with seed char i % 4 and with (i - 4) *
                // decodeKey; at i = 9 that means seed char 1 and 5 * decodeKey.
                decoded[i] = (decoded[i].code.toLong() xor decoded[i % 4].code.toLong() xor ((i - 4) * decodeKey)).toInt().toChar()
                i++
            }
            return String(decoded, 4, decoded.size - 4)
        }

    }

}
