/*
 * Declares a LinkMessage whose type is decoded text: each character after the seed is XORed with
 * its index times the seed, then with a fixed long key.
 */
package com.galleza.lovemoons.link.model

class LinkFeeDeductionMessage : LinkMessage(type = decode(charArrayOf()).intern()) {

    companion object {
        private const val XOR_KEY: Long = -8920000755325396946L

        private fun decode(encoded: CharArray): String {
            // the first character is the seed, the rest is the encoded text
            val seed = encoded[0]
            // The output is one character shorter than the input because the seed is not copied.
            val decoded = CharArray(encoded.size - 1)
            var index = 1
            while (index < encoded.size) {
                decoded[index - 1] = ((encoded[index].code xor index * seed.code).toLong() xor XOR_KEY).toInt().toChar()
                index++
            }
            return String(decoded)
        }
    }
}
