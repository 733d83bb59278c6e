/*
 * Click listener that first passes the clicked view to the supplied function, then builds a string
 * with decode and interns it. Two shared companion counters, state and tempState, advance modulo
 * 128 on each call. Their parity picks branches in both onClick and decode.
 */
package o

import android.view.View
import android.webkit.URLUtil

class UrlClickListener(private val urlFunction: Function1<View, Unit>) : View.OnClickListener {
    override fun onClick(view: View) {
        // With state at its starting value of 1, next is 108, which is even, so the second branch
        // runs.
        val next = state + 107
        tempState = next % 128
        if (next % 2 != 0) {
            urlFunction.invoke(view)
            (decode(IntArray(0), URLUtil.isAboutUrl("about:"), ByteArray(0)) as java.lang.String).intern()
            // Dereferences null on purpose, so this branch always ends in a NullPointerException
            val missing: Array<Any>? = null
            missing!!.size
        } else {
            urlFunction.invoke(view)
            (decode(IntArray(0), URLUtil.isAboutUrl("about:"), ByteArray(0)) as java.lang.String).intern()
        }
    }

    companion object {
        private var state: Int = 1
        private var tempState: Int = 0
        private var charTable: CharArray = CharArray(0)

        // Decodes an obfuscated string from charTable: params holds start, length, shift and rotation
        private fun decode(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            val first = tempState + 121
            state = first % 128
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(charTable, start, chars, 0, length)
            // When bits is given, each output char is twice the input code plus that bit, minus
            // the previous output char; the first previous value is 1 or 0, set by counter parity.
            if (bits != null) {
                val next = state + 41
                tempState = next % 128
                val expanded = CharArray(length)
                var previous = if (next % 2 != 0) '\u0001' else '\u0000'
                for (i in 0 until length) {
                    if (bits[i].toInt() == 1) {
                        expanded[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        expanded[i] = ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = expanded[i]
                }
                chars = expanded
            }
            // Rotates left by rotation places: with letters abcde and rotation 2, split is 3 and
            // the result is cdeab.
            if (rotation > 0) {
                val next = tempState + 55
                state = next % 128
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after rotation and before the shift, so the order of these steps
            // changes the result.
            if (reverse) {
                val reversed = CharArray(length)
                var i = 0
                while (i < length) {
                    reversed[i] = chars[length - i - 1]
                    i++
                    state = (tempState + 105) % 128
                }
                chars = reversed
            }
            // Last, each char code is lowered by shift, so code 100 with shift 3 becomes 97.
            if (shift > 0) {
                for (i in 0 until length) {
                    state = (tempState + 17) % 128
                    chars[i] = (chars[i].code - shift).toChar()
                }
            }
            return String(chars)
        }
    }
}
