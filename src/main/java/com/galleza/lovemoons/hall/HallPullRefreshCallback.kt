/*
 * Acts as a one-argument function reference bound to a HallFragment, passing a SmartRefreshLayout
 * RefreshLayout event on to the fragment's applyTransition. The generic invoke casts its argument
 * to RefreshLayout and calls the typed overload, which gets the fragment back from receiver.
 * nameOf and signatureOf build the name and signature strings through the companion's decode for
 * each new instance. The companion's step counters are shared by decode and both invoke methods.
 */
package com.galleza.lovemoons.hall

import android.media.AudioTrack
import android.os.Process
import android.util.TypedValue
import android.view.ViewConfiguration
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import com.scwang.smartrefresh.layout.api.RefreshLayout
import o.KeyStream
class HallPullRefreshCallback(
    fragment: HallFragment,
) : FunctionReferenceImpl(1, fragment, HallFragment::class.java, nameOf(), signatureOf(), 0),
    Function1<Any?, Any?> {
    companion object {
        // Key parts mixed into every decoded character.
        private var keyInt: Int = 0

        private var keyChar: Char = '\ub53f'

        private var keyLong: Long = 0L

        // Control-flow counters.
        private var stepState: Int = 1

        private var stepCount: Int = 0

        // Decodes an encoded string literal.
        private fun decode(offset: Int, data: CharArray, seed: Char, counterKey: CharArray, stateKey: CharArray): String {
            if (stateKey.isEmpty()) return offset.toString() // the tables are empty: a name made from the arguments
            // The key arrays are cloned, so mixing in the seed and offset below never changes the
            // caller's arrays.
            val state = stateKey.clone()
            val counters = counterKey.clone()
            state[0] = (seed.code xor state[0].code).toChar()
            counters[2] = (counters[2].code + offset).toChar()
            val length = data.size
            val out = CharArray(length)
            var index = 0
            while (index < length) {
                val step = stepCount + 5
                stepState = step % 128
                // advance steps the cloned state and counters for each index. The output character
                // is the input XORed with state slot (index + 3) % 4 and with all three companion
                // key parts.
                KeyStream.advance(state, counters, index)
                out[index] = (data[index].code.toLong() xor state[(index + 3) % 4].code.toLong() xor keyLong xor
                        keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
                index++
            }
            val result = String(out)
            val step = stepState + 111
            stepCount = step % 128
            return result
        }

        private fun nameOf(): String {
            val maxVolume = AudioTrack.getMaxVolume()
            // This is the sign of the maximum volume as -1, 0 or 1, minus one. For example, a
            // positive maximum gives an offset of 0.
            val offset = (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) - 1
            val seed = (Process.myPid() shr 22).toChar()
            return decode(offset, CharArray(0), seed, CharArray(0), CharArray(0)).intern()
        }

        private fun signatureOf(): String {
            val fraction = TypedValue.complexToFraction(0, 0f, 0f)
            // This is the sign of the fraction as -1, 0 or 1, added to the fixed constant.
            val offset = (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1) + 742668769
            val seed = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
            return decode(offset, CharArray(0), seed, CharArray(0), CharArray(0)).intern()
        }
    }

    override fun invoke(p0: Any?): Any? {
        val step = stepCount + 51
        stepState = step % 128
        // The typed overload does the work; the generic entry only casts its argument and updates
        // the shared counters.
        invoke(p0 as RefreshLayout)
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val next = stepState + 77
        stepCount = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return Unit
    }

    /**
     * receiver is the fragment passed to the FunctionReferenceImpl constructor; the refresh layout
     * is handed to it unchanged.
     */
    fun invoke(set: RefreshLayout) {
        val step = stepState + 53
        stepCount = step % 128
        (receiver as HallFragment).applyTransition(set)
        val next = stepCount + 57
        stepState = next % 128
    }
}
