/*
 * Holds one integer type for a banner request and builds its text form by joining a decoded
 * prefix, the type and a decoded suffix, each produced by decodeString from the companion key.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.StringCipher

data class BannerPostBean(val type: Int) : ProguardKeep {
    override fun toString(): String {
        return (decodeString(charArrayOf()).intern() + type) + decodeString(charArrayOf()).intern()
    }

    companion object {
        private val cipherKey = 1950491110060540328L

        // The first four chars of the cipher output seed the XOR key for the rest.
        private fun decodeString(chars: CharArray): String {
            val decoded = StringCipher.decrypt(cipherKey, chars)
            for (i in 4 until decoded.size) {
                // Each char from index 4 on is XORed with the key char at i mod 4 and with (i - 4)
                // times cipherKey, then cut back to a Char.
                decoded[i] = (decoded[i].code.toLong() xor decoded[i % 4].code.toLong() xor ((i - 4) * cipherKey))
                        .toInt().toChar()
            }
            return String(decoded, 4, decoded.size - 4)
        }
    }
}
