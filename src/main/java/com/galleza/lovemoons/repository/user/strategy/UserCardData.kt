/*
 * Wraps the list of voice cards read from the voice_cards JSON key, which is empty by default. Its
 * companion decodeIntArray splits each int into two chars, high 16 bits first and then the low 16
 * bits. It runs each four-char block through CharBlockCipher.transform with a copy of keys, and
 * returns the first i chars.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

import o.CharBlockCipher
class UserCardData(
    @SerializedName("voice_cards") val cards: List<UserCard> = emptyList()
) : ProguardKeep {
    companion object {
        private var flowShadow: Int = 0
        private var keys: IntArray = intArrayOf()

        // Branch-selection state; the throwing branch is never taken while flowCounter stays odd.
        private var flowCounter: Int = 1

        // Decodes blocks of two ints (four chars each) and returns the first i chars.
        private fun decodeIntArray(ints: IntArray, i: Int): String {
            flowShadow = (flowCounter + 83) % 128
            // With flowCounter 1, the sum 1 + 83 = 84 is even, so execution continues past the
            // throw.
            if ((flowCounter + 83) % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            val cs = CharArray(4)
            val cs1 = CharArray(ints.size shl 1)
            // transform works on a clone, so anything it writes to the array stays out of the
            // companion keys field.
            val is1 = keys.clone()
            var i2 = 0
            while (i2 < ints.size) {
                flowShadow = (flowCounter + 27) % 128
                // For example, the int 0x00410042 yields chars 0x0041 and 0x0042. Ints are
                // consumed in pairs, so the array is expected to have an even length.
                cs[0] = (ints[i2] shr 16).toChar()
                cs[1] = ints[i2].toChar()
                cs[2] = (ints[i2 + 1] shr 16).toChar()
                cs[3] = ints[i2 + 1].toChar()
                CharBlockCipher.transform(cs, is1, false)
                cs1[i2 shl 1] = cs[0]
                cs1[(i2 shl 1) + 1] = cs[1]
                cs1[(i2 shl 1) + 2] = cs[2]
                cs1[(i2 shl 1) + 3] = cs[3]
                i2 += 2
            }
            // i may be at most twice the int count, which is the number of chars produced.
            return String(cs1, 0, i)
        }
    }
}
