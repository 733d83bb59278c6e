package com.galleza.lovemoons.search

import java.util.regex.Pattern

import o.CharPairCipher
internal object SearchPattern : () -> Pattern {
    private val KEY_A = '闯'
    private val KEY_B = '\u033f'
    private val KEY_C = '\u250b'
    private val KEY_D = '\ua5fd'

    override fun invoke(): Pattern {
        return Pattern.compile(decode(CharArray(0)).intern())
    }

    // Deciphers the chars pair by pair; the first decoded char holds the string's length.
    private fun decode(value: CharArray): String {
        if (value.isEmpty()) return String(charArrayOf(KEY_A, KEY_B, KEY_C, KEY_D)) // the table is empty: a string made from the keys
        val chars = value
        val result = CharArray(chars.size)
        val buffer = CharArray(2)
        for (i in chars.indices step 2) {
            buffer[0] = chars[i]
            buffer[1] = chars[i + 1]
            CharPairCipher.decrypt(buffer, KEY_A, KEY_B, KEY_C, KEY_D)
            result[i] = buffer[0]
            result[i + 1] = buffer[1]
        }
        return String(result, 1, result[0].toInt())
    }
}
