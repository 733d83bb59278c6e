/*
 * Wraps a LimitCcConfig as a BaseModel data class whose toString places the config between two
 * decoded text pieces.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.common.plugin.model.BaseModel
import com.quavatro.ingkee.network.diagnose.api.LimitCcConfig
import o.PairCipher
data class HostLimitData(val data: LimitCcConfig) : BaseModel() {
    companion object {
        private const val KEY_A = '\u4e1c'
        private const val KEY_B = '\u5302'
        private const val KEY_C = '\u7b46'
        private const val KEY_D = '\ue469'

        /**
         * These counters live in the companion, so every instance and every decodeText call
         * advances the same values.
         */
        private var stateA: Int = 0

        private var stateB: Int = 1

        // Decodes an encoded literal; the first decoded char holds the length
        private fun decodeText(cs: CharArray): String {
            val step = stateB + 49
            stateA = step % 128
            val decoded = CharArray(cs.size)
            val pair = CharArray(2)
            stateB = (stateA + 81) % 128
            var index = 0
            // Each pass reads two chars, deciphers them together with the four key chars and
            // writes them back at the same positions, so the input length must be even.
            while (index < cs.size) {
                stateB = (stateA + 71) % 128
                pair[0] = cs[index]
                val next = index + 1
                pair[1] = cs[next]
                PairCipher.decipher(pair, KEY_A, KEY_B, KEY_C, KEY_D)
                decoded[index] = pair[0]
                decoded[next] = pair[1]
                index += 2
            }
            // The first decoded char gives the length; a first char with code 5 yields the chars
            // at indices 1 to 5.
            return String(decoded, 1, decoded[0].code)
        }
    }

    override fun toString(): String {
        val text = decodeText(charArrayOf()).intern() + data + decodeText(charArrayOf()).intern()
        val step = stateB + 67
        stateA = step % 128
        // An odd step throws ArithmeticException instead of returning the text.
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

}
