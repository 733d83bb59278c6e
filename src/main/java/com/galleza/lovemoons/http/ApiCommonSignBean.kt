/*
 * Wraps a single count and builds its text form as count placed between two fragments from
 * decodeSign.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.CharCipher

data class ApiCommonSignBean(
    val count: Int
) : ProguardKeep {

    private companion object {
        private const val SIGN_KEY = -8540908854743812795L
    }

    override fun toString(): String {
        return decodeSign(charArrayOf()).intern() + count +
                decodeSign(charArrayOf()).intern()
    }

    // The first four decoded chars are the seed; the rest is the text.
    private fun decodeSign(cs: CharArray): String {
        val decoded = CharCipher.decode(SIGN_KEY, cs)
        for (i in 4 until decoded.size) {
            // For i = 4 the seed char is decoded[0] and the multiplier (i - 4) is 0, so only the
            // seed xor applies; at i = 5 it uses decoded[1] and one times SIGN_KEY.
            val rawChar = (decoded[i].toInt() xor decoded[i % 4].toInt()).toLong()
            // Only the low 16 bits survive the toChar conversion.
            decoded[i] = (rawChar xor (i - 4) * SIGN_KEY).toInt().toChar()
        }
        return String(decoded, 4, decoded.size - 4)
    }
}
