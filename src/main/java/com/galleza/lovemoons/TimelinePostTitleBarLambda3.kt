/*
 * Shows a toast whose text decode builds by looking up chars in keyChars. The index comes from an
 * offset derived from SystemClock.uptimeMillis. The init block runs initState before anything
 * else, so shift, flagA, flagB and keyChars are set first. Counter and slot are shared state that
 * init, decode and invoke step modulo 128. Parity checks on these steps decide whether a branch
 * throws. The ApiResponse argument is not read.
 */
package com.galleza.lovemoons

import android.os.SystemClock
import o.ApiResponse
import o.ToastUtils

internal object TimelinePostTitleBarLambda3 : ((ApiResponse<*>) -> Unit) {
    private var counter = 0
    private var flagA = false
    private var flagB = false
    private var keyChars = charArrayOf()
    private var shift = 0
    private var slot = 1
    init {
        initState()
        // With counter 0, step is 57, which is odd, so no exception is thrown.
        val step = counter + 57
        slot = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }
    private fun initState() {
        shift = 185
        flagA = true
        keyChars = charArrayOf()
        flagB = true
    }
    // Decodes a literal from reversed indices into keyChars; flagB picks bytes, flagA chars, else ints.
    private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
        val entryStep = counter + 43
        slot = entryStep % 128
        val cs = keyChars
        var shiftValue = shift
        val flag = flagB
        if (entryStep % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }

        // Because initState sets flagB, the byte path is taken whenever it has run. The other
        // inputs are then ignored, and bytes must be non-null.
        if (flag) {
            slot = (counter + 103) % 128
            val raw = CharArray(bytes!!.size)
            slot = (counter + 125) % 128
            for (i in raw.indices) {
                // Output position i takes the byte at the mirrored position, adds offset, and
                // reads that slot of keyChars, then subtracts shift. For example, the last byte
                // equal to 3 with offset 127 gives keyChars[130].code - 185 as the first char.
                raw[i] = (cs[bytes[bytes.size - 1 - i] + offset].code - shiftValue).toChar()
            }
            return String(raw)
        } else if (flagA) {
            val raw = CharArray(chars!!.size)
            for (i in raw.indices) {
                raw[i] = (cs[chars[chars.size - 1 - i].code - offset].code - shiftValue).toChar()
            }
            return String(raw)
        }
        // The int path is reached only when both flags are false. It is also the only path that
        // runs the exit parity check.
        val raw = CharArray(ints!!.size)
        for (i in raw.indices) {
            raw[i] = (cs[ints.get(ints.size - 1 - i) - offset].code - shiftValue).toChar()
        }
        val result = String(raw)

        val exitStep = counter + 81
        slot = exitStep % 128
        if (exitStep % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    override fun invoke(apiResponse: ApiResponse<*>) {
        slot = (counter + 105) % 128
        slot = (counter + 23) % 128
        // With counter 0, slot is 23, which is odd, so the else branch is taken.
        val text = if (slot % 2 == 0) {
            val uptimeMillis = SystemClock.uptimeMillis()
            decode(
                bytes = ByteArray(0),
                chars = null,
                ints = null,
                offset = (if (uptimeMillis < 1L) -1 else if (uptimeMillis == 1L) 0 else 1) + 23644
            )
        } else {
            val uptimeMillis = SystemClock.uptimeMillis()
            decode(
                bytes = ByteArray(0),
                chars = null,
                ints = null,
                offset = 128 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
            )
        }
        ToastUtils.show(text.intern())
        // The step is stored only in slot, and its parity is not checked here.
        slot = (counter + 35) % 128
    }
}
