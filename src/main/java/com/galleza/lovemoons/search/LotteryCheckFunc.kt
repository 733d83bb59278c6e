/*
 * Rx mapping function that splits each incoming string into a list, using a separator that the
 * private decode routine produces on every call.
 */
package com.galleza.lovemoons.search

import android.graphics.Color
import android.view.KeyEvent

import rx.functions.Func1

import o.CharCipher
internal object LotteryCheckFunc : Func1<String, List<String>> {
    private const val KEY_LONG = 0L
    private const val KEY_INT = 0
    private const val KEY_CHAR = '\u1ca6'

    override fun call(url: String): List<String> {
        return splitValues(url)
    }

    // Decodes an encoded string with the shared char cipher.
    private fun decode(offset: Int, data: CharArray, key: Char, counterSeed: CharArray, stateSeed: CharArray): String {
        // Working on clones keeps the caller's seed arrays unchanged, so repeated calls start from
        // the same state.
        val state = stateSeed.clone()
        val counter = counterSeed.clone()
        state[0] = (key.code xor state[0].code).toChar()
        // The offset is truncated to a char before its code is added to counter[2].
        counter[2] = counter[2] + offset.toChar().code
        val length = data.size
        val result = CharArray(length)
        for (index in 0 until length) {
            // CharCipher.step advances state and counter before each character is produced; the
            // character is then XORed with state[(index + 3) % 4] and the three key constants.
            CharCipher.step(state, counter, index)
            result[index] = (data[index].code.toLong() xor state[(index + 3) % 4].code.toLong() xor KEY_LONG xor
                    KEY_INT.toLong() xor KEY_CHAR.code.toLong()).toInt().toChar()
        }
        return String(result)
    }

    fun splitValues(url: String): List<String> {
        // intern() returns the pooled instance of the separator string before it is used for the
        // split.
        return url.split(decode(-1926980049 - Color.rgb(0, 0, 0), charArrayOf(),
                (KeyEvent.keyCodeFromString("") + 4466).toChar(), charArrayOf(),
                charArrayOf()).intern())
    }
}
