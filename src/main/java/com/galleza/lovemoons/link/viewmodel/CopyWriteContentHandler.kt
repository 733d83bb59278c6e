/*
 * Exception callback whose invoke ignores its argument and only steps the shared counters stateA
 * and stateB, each kept in 0..127; init sets key first, which decodeString needs.
 */
package com.galleza.lovemoons.link.viewmodel

private object CopyWriteContentHandler : (Exception) -> Unit {

    private var stateA: Int = 1
    private var key: Long = 0
    private var stateB: Int = 0

    init {
        initKey()
        val i = stateA + 43
        stateB = i % 128
        i % 2
    }

    // Decodes an obfuscated string literal; the first char is the per-string seed
    private fun decodeString(cs: CharArray): String {
        val c = cs[0]
        // Index 0 holds the seed, so the output is one char shorter; an empty array fails at
        // cs[0].
        val cs1 = CharArray(cs.size - 1)
        var i = 1
        while (i < cs.size) {
            // toInt().toChar() keeps only the low 16 bits, so only the key's low 16 bits affect
            // the result.
            cs1[i - 1] = ((cs[i].code xor (i * c.code)).toLong() xor key).toInt().toChar()
            i++
            val i = stateA + 15
            stateB = i % 128
            i % 2
        }
        return String(cs1).apply {
            val i = stateB + 17
            stateA = i % 128
            if (i % 2 == 0) throw ArithmeticException()
        }
    }

    private fun initKey() {
        key = -8398313559389285796L
    }

    override fun invoke(p1: Exception) {
        val i = stateA + 11
        stateB = i % 128
        if (i % 2 != 0) throw NullPointerException()
        val i2 = stateB + 99
        stateA = i2 % 128
        i2 % 2
    }
}
