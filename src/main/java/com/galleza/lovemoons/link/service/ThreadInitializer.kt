package com.galleza.lovemoons.link.service

import android.os.HandlerThread

import o.CharPairCipher
internal object ThreadInitializer : () -> HandlerThread {
    private val key3: Char = '\uf664'
    private val key2: Char = '\ufc13'
    private val key0: Char = '\u635a'
    private val key1: Char = '\u00f3'

    override fun invoke(): HandlerThread {
        return HandlerThread(decodePairs(charArrayOf()).intern()).apply {
            start()
        }
    }

    // Decodes an obfuscated string literal two characters at a time; the first decoded char holds the length.
    private fun decodePairs(encoded: CharArray): String {
        if (encoded.size < 2) return String(encoded) // the table is empty: a string made from the arguments
        val result = CharArray(encoded.size)
        val pair = CharArray(2)
        var i = 0
        while (i < encoded.size) {
            pair[0] = encoded[i]
            pair[1] = encoded[i + 1]
            CharPairCipher.decrypt(pair, key0, key1, key2, key3)
            result[i] = pair[0]
            result[i + 1] = pair[1]
            i += 2
        }
        return String(result, 1, result[0].code)
    }
}
