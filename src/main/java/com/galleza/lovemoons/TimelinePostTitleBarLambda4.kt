/*
 * Shows a toast with text that decode assembles as a running sum of table entries. The arguments
 * for decode come from SystemClock, ViewConfiguration, ExpandableListView and View calls, folded
 * through sign tests and shifts. Those results, together with base, addend and charBase, decide
 * the length, the start index and the first char. The init block calls initState so these fields
 * are set before invoke. Counter and slot are stepped modulo 128 between the methods, and their
 * parity decides whether a throw happens. The response argument is never read.
 */
package com.galleza.lovemoons

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import o.ApiResponse
import o.ToastUtils

internal object TimelinePostTitleBarLambda4 : ((ApiResponse<*>) -> Unit) {
    private var addend = 0
    private var base = 0
    /**
     * When this is null, decode reads from shorts instead.
     */
    private var bytes: ByteArray? = null
    private var charBase = 0
    private var counter = 0
    private var shorts = shortArrayOf()
    private var slot = 1
    init {
        initState()
        val step = counter + 49
        slot = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }
    private fun initState() {
        base = -62387879
        addend = 12308
        shorts = shortArrayOf()
        charBase = 1625858259
    }
    // Builds the text by adding xor-ed table entries, read backwards, to a running character.
    private fun decode(
        xorByte: Byte,
        start: Int,
        shift: Short,
        baseChar: Int,
        countOffset: Int
    ): String {
        val builder = StringBuilder()
        // Adding addend to countOffset gives the length. With a tap timeout below 65536, the shift
        // in invoke gives 0, so count is -12302 + 12308 = 6.
        var count = countOffset + addend
        // A result of -1 means the length is stored in the table at base + start rather than
        // passed in.
        val countLookedUp = count == -1
        if (countLookedUp) {
            counter = (slot + 21) % 128
            if (bytes != null) {
                slot = (counter + 77) % 128
                // The sum is cut to a byte, so table lengths above 127 wrap negative and produce
                // no text.
                count = (bytes!!.get(base + start) + addend).toByte().toInt()
            } else {
                count = (shorts[base + start] + addend).toShort().toInt()
            }
        }
        // A zero or negative count skips the loop and returns an empty string.
        if (count > 0) {
            counter = (slot + 31) % 128
            // Base and start largely cancel. When the length was looked up, the extra 1 skips the
            // stored length entry. With count 6 and start 62387880, the index begins at 5.
            var index = start + count - 2 + base + if (countLookedUp) 1 else 0
            var current = (baseChar + charBase).toChar()
            builder.append(current)
            var i = 1
            // The loop runs count - 1 times, reading indices downward. For count 6 starting at 5,
            // it reads 5, 4, 3, 2 and 1.
            while (i < count) {
                var value: Int

                if (bytes != null) {
                    value = (bytes!!.get(index--) + shift).toByte().toInt()
                } else {
                    value = (shorts[index--] + shift).toShort().toInt()
                }
                // Each step adds the entry, after shift and xorByte, to the previous char. Char
                // addition wraps, so the running value stays within 16 bits.
                current += value xor xorByte.toInt()
                builder.append(current)
                i++
                slot = (counter + 67) % 128
            }
        }
        val result = builder.toString()
        val exitStep = slot + 93
        counter = exitStep % 128
        if (exitStep % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }
    override fun invoke(apiResponse: ApiResponse<*>) {
        val bridgeStep = counter + 7
        slot = bridgeStep % 128
        slot = (counter + 99) % 128
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val decoded = decode(
            xorByte = ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1).toByte(),
            start = 62387879 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
            shift = (-26 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toShort(),
            baseChar = View.resolveSizeAndState(0, 0, 0) - 1625838229,
            countOffset = (ViewConfiguration.getTapTimeout() shr 16) - 12302
        )
        ToastUtils.show(decoded.intern())
        val exitStep = slot + 81
        counter = exitStep % 128
        if (exitStep % 2 != 0) {
            throw NullPointerException()
        }
        if (bridgeStep % 2 == 0) {
            throw NullPointerException()
        }
        // The step is written to slot after both earlier parity checks have passed.
        val tailStep = counter + 17
        slot = tailStep % 128
        if (tailStep % 2 == 0) {
            throw NullPointerException()
        }
    }
}
