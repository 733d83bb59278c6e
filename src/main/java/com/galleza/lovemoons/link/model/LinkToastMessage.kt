/*
 * Defines a LinkMessage subclass whose type is built once per construction by its companion decode
 * routine and then interned.
 */
package com.galleza.lovemoons.link.model

import o.CharCipher as CharArrayDecoder

class LinkToastMessage :
    LinkMessage(
        type = decode(charArrayOf()).intern()
    ) {

    companion object {
        private const val DECODE_KEY = 7389595589134495039L

        // The first four chars key the rest and are left out of the result
        private fun decode(input: CharArray): String {
            // The aliased CharCipher decode runs first with the same key, and its output is then
            // transformed in place.
            val chars = CharArrayDecoder.decode(DECODE_KEY, input).let {
                for (index in 4 until it.size) {
                    // Char i is XORed with char i mod 4, then with (i - 4) times the key;
                    // toInt().toChar() keeps only the low 16 bits.
                    it[index] = ((it[index].code xor it[index % 4].code).toLong()
                            xor (index - 4).toLong() * DECODE_KEY).toInt().toChar()
                }
                it
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
