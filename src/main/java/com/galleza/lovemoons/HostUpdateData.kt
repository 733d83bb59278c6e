/*
 * Wraps a NetworkDiagnoseConfig as a BaseModel data class whose toString places the config between
 * two decoded text pieces.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.common.plugin.model.BaseModel
import com.quavatro.ingkee.network.diagnose.api.NetworkDiagnoseConfig

data class HostUpdateData(val data: NetworkDiagnoseConfig) : BaseModel() {

    private companion object {
        private const val KEY = 4304700306128426617L

        private var stateA: Int = 0

        private var stateB: Int = 1

        // Decodes an encoded literal
        private fun decodeText(cs: CharArray): String {
            val step = stateA + 115
            stateB = step % 128
            val seed: Char
            val size: Int
            // With stateA at its initial 0 the step is 115, so the seed is the first char and the
            // output leaves it out; an even step seeds from the second char and leaves the last
            // slot zero.
            if (step % 2 != 0) {
                seed = cs[0]
                size = cs.size - 1
            } else {
                seed = cs[1]
                size = cs.size
            }
            val decoded = CharArray(size)
            var index = 1
            while (index < cs.size) {
                stateA = (stateB + 53) % 128
                // Each char is xored with index times seed, then with KEY, keeping the low 16
                // bits; at index 2 with seed code 3 it is first xored with 6.
                decoded[index - 1] = ((cs[index].code xor index * seed.code).toLong() xor KEY).toInt().toChar()
                index++
            }
            return String(decoded)
        }
    }

    override fun toString(): String {
        val text = decodeText(charArrayOf()).intern() + data + decodeText(charArrayOf()).intern()
        stateB = (stateA + 1) % 128
        return text
    }
}
