/*
 * Identifies a user by uid alone: equality and hashing compare only uid. toString places the uid
 * between two strings that the companion's decode builds at run time by passing packed int pairs
 * through BlockCipher with a copy of KEY.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.BlockCipher
data class UserInfo(val uid: Int) : ProguardKeep {

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is UserInfo) uid == other.uid
        else false
    }

    override fun hashCode(): Int = uid

    override fun toString(): String = decode(intArrayOf(), 13) + uid + decode(intArrayOf(), 1)

    companion object {

        private val KEY = intArrayOf()

        // Unpacks each pair of ints into four chars, deciphers them with the key and keeps the first `length` chars.
        private fun decode(encoded: IntArray, length: Int): String {
            val block = CharArray(4)
            val out = CharArray(encoded.size shl 1)
            val key = KEY.clone()
            var i = 0
            while (i < encoded.size) {
                // Each int carries two chars, its high 16 bits first and its low 16 bits second.
                block[0] = (encoded[i] shr 16).toChar()
                block[1] = encoded[i].toChar()
                block[2] = (encoded[i + 1] shr 16).toChar()
                block[3] = encoded[i + 1].toChar()
                BlockCipher.process(block, key, false)
                // Output starts at twice the input index, so ints 2 and 3 fill chars 4 to 7.
                val j = i shl 1
                out[j] = block[0]
                out[j + 1] = block[1]
                out[j + 2] = block[2]
                out[j + 3] = block[3]
                i += 2
            }
            return String(out, 0, length)
        }
    }

}
