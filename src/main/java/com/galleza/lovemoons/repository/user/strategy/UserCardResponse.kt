/*
 * Wraps the UserCardData from a response, which defaults to an empty card list. Its companion
 * decode copies the two key arrays, XORs c into the first char of one copy and adds i to the third
 * char of the other. Then, for each source char, it advances the StreamCipher state and XORs the
 * char with a state char and the fixed companion values.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.quavatro.ingkee.common.plugin.model.BaseModel

import o.StreamCipher
class UserCardResponse(
    val data: UserCardData = UserCardData()
) : BaseModel() {
    companion object {
        private var xorChar: Char = '\u3328'
        private var xorLong: Long = 0L
        private var xorInt: Int = 0
        private var flowShadow: Int = 1
        private var flowCounter: Int = 0

        // XORs each char with a keystream derived from the two key arrays.
        private fun decode(i: Int, src: CharArray, c: Char, cs1: CharArray, cs2: CharArray): String {
            flowShadow = (flowCounter + 9) % 128
            // Both key arrays are cloned before cs3[0] and cs4[2] are changed, so the caller's
            // arrays keep their values.
            val cs3 = cs2.clone()
            val cs4 = cs1.clone()
            cs3[0] = (cs3[0].code xor c.code).toChar()
            cs4[2] = cs4[2] + i
            val cs5 = CharArray(src.size)
            for (i2 in src.indices) {
                flowShadow = (flowCounter + 49) % 128
                StreamCipher.advance(cs3, cs4, i2)
                // The state char is picked by (i2 + 3) % 4. For example, index 0 uses cs3[3] and
                // index 1 uses cs3[0].
                cs5[i2] = (cs3[(i2 + 3) % 4].code xor src[i2].code xor xorLong.toInt() xor xorInt xor xorChar.code).toChar()
            }
            return String( cs5 )

        }
    }
}
