/*
 * Wraps a UserModel as a BaseModel response, and each read of user also rewrites the shared
 * companion counters. A private helper builds text from an int array: it splits each int into two
 * chars, runs four-char blocks through BlockCipher using a copy of the companion key array, and
 * keeps a prefix of the result. Both paths read and write counterA and counterB, so calls
 * interleave through that shared state.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.common.plugin.model.BaseModel
import com.quavatro.ingkee.common.plugin.model.UserModel
import o.BlockCipher

class UserModelResponse(user: UserModel) : BaseModel() {
    val user: UserModel = user
        get() {
            // Each read adds 119 to counterB and stores the sum mod 128 in counterA; with counterB
            // at 0 the sum is 119, which is odd, so the field is returned directly.
            val i2 = counterB + 119
            counterA = i2 % 128
            if (i2 % 2 != 0) {
                return field
            }
            // Throws ArithmeticException on this branch
            val i = 93 / 0
            return field
        }

    companion object {
        private var counterA: Int = 1
        private var counterB: Int = 0
        private var keys: IntArray = IntArray(0)

        // Decodes a string packed as pairs of ints, keeping the first i characters
        private fun decodeString(values: IntArray, i: Int): String {
            val i3 = counterB + 45
            counterA = i3 % 128
            i3 % 2
            val cs = CharArray(4)
            // Each int yields two chars, its high 16 bits and then its low 16 bits, so the output
            // holds twice as many chars as values; values needs an even length because every step
            // reads a pair.
            val cs1 = CharArray(values.size shl 1)
            // The cipher gets a copy, so the companion keys array itself is not passed into the
            // cipher call.
            val it = keys.copyOf()
            var i4 = 0
            while (i4 < values.size) {
                val i6 = counterA + 107
                counterB = i6 % 128
                i6 % 2
                cs[0] = (values[i4] shr 16).toChar()
                cs[1] = values[i4].toChar()
                val i7 = i4 + 1
                cs[2] = (values[i7] shr 16).toChar()
                cs[3] = values[i7].toChar()
                BlockCipher.process(cs, it, false)
                val i8 = i4 shl 1
                cs1[i8] = cs[0]
                cs1[i8 + 1] = cs[1]
                cs1[i8 + 2] = cs[2]
                cs1[i8 + 3] = cs[3]
                i4 += 2
            }
            // Keeps the first i chars; an i above twice values.size makes the String constructor
            // throw.
            return String(cs1, 0, i)
        }
    }
}
