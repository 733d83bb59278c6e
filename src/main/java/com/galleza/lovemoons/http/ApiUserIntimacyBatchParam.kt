/*
 * Holds the user ids sent as a batch request parameter. Equality and hashing are based on that id
 * list, and toString wraps the list between two pieces made by a companion decode helper.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiUserIntimacyBatchParam(
        @SerializedName("uids")
        val uids: List<Int>
) : ProguardKeep{companion object {
        @JvmStatic
        private var decodeKey = -3543251374698164165L

        // The first char is the seed; every following char is xored with seed * position and the key.
        private fun decode(encoded: CharArray): String {
            val seed = encoded[0]
            val length = encoded.size
            // The seed char gives no output, so the result is one char shorter than the input.
            val result = CharArray(length - 1)
            var index = 1
            while (index < encoded.size) {
                // For example, at index 2 with a seed code of 3, the char code is xored with 6 and
                // then with decodeKey as a Long. toInt().toChar() keeps only the low 16 bits.
                val mixed = (encoded[index].code xor (index * seed.code)).toLong() xor decodeKey
                result[index - 1] = mixed.toInt().toChar()
                index++
            }
            return String(result)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // List equality compares elements in order, so the same ids in a different order are
        // unequal.
        if (other is ApiUserIntimacyBatchParam && uids == other.uids) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var hash = 0
        if (uids != null) {
            // Using the list's own hashCode keeps hashing consistent with equals.
            hash = uids.hashCode()
        }
        return hash
    }

    override fun toString(): String {
        val prefix = decode(charArrayOf()).intern()
        // The list renders as its ids in brackets, separated by commas.
        val withUids = prefix + uids
        val suffix = decode(charArrayOf()).intern()
        return withUids + suffix
    }
}
