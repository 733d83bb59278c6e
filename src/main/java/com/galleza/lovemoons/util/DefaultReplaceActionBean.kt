/*
 * Holds an optional text as an action parameter, with equality and hash based on text alone, and
 * builds toString by placing text between two strings produced by the companion's decode.
 */
package com.galleza.lovemoons.util

import o.StringDecoder

data class DefaultReplaceActionBean(val text: String?) : ActionParamBean {
    override fun hashCode(): Int {
        var _hashCode = this.text?.hashCode() ?: 0
        return _hashCode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultReplaceActionBean) return false
        if (this.text != other.text) return false
        return true
    }

    override fun toString(): String {
        return decode(charArrayOf()).intern() + text + decode(charArrayOf()).intern() }

    companion object {
        private val KEY: Long = 3539595118924428172L

        // Deciphers the chars, then XORs everything after the four leading chars with them and the key
        private fun decode(encoded: CharArray): String {
            val chars = StringDecoder.decode(KEY, encoded)
            for (i in 4 until chars.size) {
                // Each char is XORed with one of the four mask chars, chosen by i % 4, and with (i
                // - 4) * KEY cut to 16 bits; at i = 4 the key term is zero.
                chars[i] = ((chars[i].code xor chars[i % 4].code).toLong() xor ((i - 4) * KEY)).toInt().toChar()
            }
            // The four mask chars are dropped from the result, so fewer than four deciphered chars
            // gives a negative count and String throws.
            return String(chars, 4, chars.size - 4)
        }
    }
}
