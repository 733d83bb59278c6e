/*
 * Maps a JSON payload holding one integer count under the key "user_like_total_num" into an
 * immutable value kept by ProguardKeep. Equality and hashing depend only on that count, while
 * toString places it between two strings produced by decrypt. Each of these methods also moves
 * firstSeq and numSeq, which live in the companion object and are therefore shared by every
 * instance.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.CharCipher
data class UserLikeTotalBean(
    @SerializedName("user_like_total_num")
    val userLikeTotalNum: Int
): ProguardKeep {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        numSeq = (firstSeq + 17) % 128
        // Another bean counts as equal when it has the same count, since there are no other
        // fields.
        if (other is UserLikeTotalBean && userLikeTotalNum == other.userLikeTotalNum) {
            numSeq = (firstSeq + 29) % 128
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        val i = numSeq + 9
        // Taking the remainder by 128 keeps both counters between 0 and 127.
        firstSeq = i % 128
        val value = userLikeTotalNum
        if (i % 2 != 0) {
            95 / 0
        }
        val j = firstSeq + 25
        numSeq = j % 128
        if (j % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    override fun toString(): String {
        val string = decrypt(charArrayOf()).intern() + userLikeTotalNum + decrypt(charArrayOf()).intern()
        val i = firstSeq + 115
        numSeq = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return string
    }

    companion object {
        private var key = -5250169354036384673
        // Sequence counters of the string obfuscation
        private var firstSeq = 0
        private var numSeq = 1

        // Decodes an obfuscated string constant; the first four chars are the key block
        private fun decrypt(ints: CharArray): String {
            val charArray = CharCipher.decode(key, ints)
            firstSeq = (numSeq + 1) % 128

            // Positions 0 to 3 of the decoded array form a key block, and each later char is XORed
            // with block char index % 4 and with (index - 4) * key, so index 6 uses block char 2
            // and 2 * key.
            for (index in 4 until charArray.size) {
                numSeq = (firstSeq + 49) % 128

                charArray[index] = (charArray[index].code.toLong().xor(charArray[index % 4].code.toLong())
                    .xor((index - 4) * key)).toInt().toChar()
            }
            // Only the chars after the key block are returned, so the string is four chars shorter
            // than the decoded array.
            return String(charArray, 4, charArray.size - 4)
        }
    }
}
