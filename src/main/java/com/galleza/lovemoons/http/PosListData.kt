/*
 * Holds an integer id paired with an integer pos, with equality and hashing over both fields.
 * toString wraps the values in text from getNum, which passes its array and constant to
 * StringDecoder.decode and then rewrites the returned buffer in place.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

import o.StringDecoder
data class PosListData(
    val id: Int,
    val pos: Int
) : ProguardKeep {

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PosListData) return false
        return id == other.id
                && pos == other.pos
    }

    override fun hashCode(): Int {
        // Hash is id times 31 plus pos, so id 3 with pos 4 gives 97.
        var result = id.times(31)
        result += pos
        return result
    }

    override fun toString(): String {
        return "${getNum(charArrayOf()).intern()}$id${getNum(charArrayOf()).intern()}$pos${getNum(charArrayOf()).intern()}"
    }

    companion object {
        // Decodes an obfuscated string constant; the first four chars of the decoded buffer are key material.
        private fun getNum(cs: CharArray): String {
            val bytes = StringDecoder.decode(decodeKey, cs)
            // From index 4 on, each char is XORed with one of the first four chars, chosen by i %
            // 4, and with (i - 4) times the constant.
            for (i in 4 until bytes.size) {
                bytes[i] = ((bytes[i].code xor bytes[i % 4].code).toLong() xor ((i - 4) * decodeKey)).toInt().toChar()
            }
            // The first four chars are left out of the result.
            return String(bytes, 4, bytes.size - 4)
        }

        private const val decodeKey = 1557425368126546722L
    }
}
