/*
 * Holds the first_click_announcement text in a data class kept by ProguardKeep; equals, hashCode
 * and toString are written by hand and use only that one field, and toString wraps the field
 * between two strings built by the companion decoder.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.base.utils.ProguardKeep

data class MatchPremiseBean(
    var first_click_announcement: String = ""
) : ProguardKeep {
    companion object {
        private const val DECODE_KEY = -7168749339491877682L

        // The first char keys the rest and is left out of the result
        private fun decode(input: CharArray): String {
            val first = input[0]
            val output = CharArray(input.size - 1)
            for (index in 1 until input.size) {
                // Char i is XORed with i times the first char's code, then with the key, keeping
                // the low 16 bits; for example, index 2 with a first char of code 3 is XORed with
                // 6 before the key.
                output[index - 1] = ((input[index].code xor index * first.code).toLong()
                        xor DECODE_KEY).toInt().toChar()
            }
            return String(output)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchPremiseBean) return false
        if (first_click_announcement != other.first_click_announcement) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same single field as equals, so equal beans hash alike.
        return first_click_announcement?.hashCode() ?: 0
    }

    override fun toString(): String {
        // intern returns the pooled instance of each decoded string.
        return decode(charArrayOf()).intern() + first_click_announcement +
                decode(charArrayOf()).intern()
    }

}
