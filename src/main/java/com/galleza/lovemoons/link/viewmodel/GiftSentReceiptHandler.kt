/*
 * Exception callback whose invoke ignores its argument and steps stateA and stateB; init sets key
 * before anything else, and decodeString unpacks chars with that key and strips a four-char
 * header.
 */
package com.galleza.lovemoons.link.viewmodel

import o.CharCipher
private object GiftSentReceiptHandler : (Exception) -> Unit {
    private var stateA: Int = 0
    private var key: Long = 0
    private var stateB: Int = 1

    init {
        initKey()
        val i = stateA + 63
        stateB = i % 128
        if (i % 2 == 0) throw NullPointerException()
    }

    override fun invoke(p1: Exception) {
        val i = stateA + 117
        stateB = i % 128
        if (i % 2 == 0) throw NullPointerException()
    }

    // Decodes an obfuscated string literal with the class key
    private fun decodeString(cs: CharArray): String {
        val i = stateA + 113
        stateB = i % 128
        i % 2
        val url = CharCipher.unpack(key, cs)
        var i2 = 4
        while (i2 < url.size) {
            // Chars from index 4 are XORed with header char i2 % 4 and with (i2 - 4) * key; doing
            // the XOR in Long gives the same low 16 bits as narrowing first.
            url[i2] = (url[i2].code.toLong() xor url[i2 % 4].code.toLong() xor ((i2 - 4) * key)).toInt().toChar()
            i2++
            val i = stateA + 65
            stateB = i % 128
            i % 2
        }
        return String(url, 4, url.size - 4)
    }

    private fun initKey() {
        key = -3123690443078986644L
    }
}
