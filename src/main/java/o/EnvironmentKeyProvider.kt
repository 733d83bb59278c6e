/*
 * Builds a string by transforming a char array with parameters taken from platform values. invoke
 * turns the pressed-state duration, the minimum audio volume, a meta-state check and the realtime
 * clock into a rotation, a length, a reverse flag and an offset, then interns what decode returns.
 * init calls initShift before anything else, so shift is 25 for every decode.
 */
package o

import android.media.AudioTrack
import android.os.SystemClock
import android.view.KeyEvent
import android.view.ViewConfiguration
import kotlin.jvm.internal.Lambda

object EnvironmentKeyProvider : Lambda<String>(0), Function0<String> {

    // Branch counters: oddState always stays odd and evenState always even.
    private var oddState = 1
    private var evenState = 0
    private var shift = 0

    init {
        initShift()
        val i1 = oddState + 83
        evenState = i1 % 128
        // Trap branch, never taken while the counter parities hold.
        if (i1 % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun invoke(): String {
        val i = evenState + 79
        oddState = i % 128
        val rotation = (ViewConfiguration.getPressedStateDuration() shr 16) + 13
        val data = charArrayOf()
        val minVolume = AudioTrack.getMinVolume()
        // AudioTrack.getMinVolume() is 0.0f in the usual case, so length is 19; a positive value
        // gives 18.
        val length = 19 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
        // metaStateHasModifiers(0, 0) is true, so reverse is false.
        val reverse = !KeyEvent.metaStateHasModifiers(0, 0)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val s = decode(
            rotation, data, length, reverse,
            (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 125
        ).intern()
        val i4 = evenState + 75
        oddState = i4 % 128
        if (i4 % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return s
    }

    private fun decode(rotation: Int, data: CharArray, length: Int, reverse: Boolean, offset: Int): String {
        var result = CharArray(length)
        val i3 = oddState + 33
        evenState = i3 % 128
        var i5 = 0
        var i6 = 0
        while (i6 < length) {
            val i7 = evenState + 123
            oddState = i7 % 128
            if (i7 % 2 == 0) {
                result[i6] = (offset / data[i6].code).toChar()
                result[i6] = (result[i6].code ushr shift).toChar()
                i6 += 53
                continue
            }
            // Each char becomes its code plus offset minus shift, for example 10 + 126 - 25 = 111.
            result[i6] = (data[i6].code + offset).toChar()
            result[i6] = (result[i6].code - shift).toChar()
            i6++
        }
        // Rotate the decoded chars left by the given amount.
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(result, 0, copy, 0, length)
            // With length 19 and rotation 13, i7 is 6: copy[0..12] lands at result[6..18] and
            // copy[13..18] at result[0..5], so rotation must not exceed length.
            val i7 = length - rotation
            System.arraycopy(copy, 0, result, i7, rotation)
            System.arraycopy(copy, rotation, result, 0, i7)
        }
        if (reverse) {
            val i7 = oddState + 25
            evenState = i7 % 128
            val reversed = CharArray(length)
            if (i7 % 2 != 0) {
                i5 = 1
            }
            while (i5 < length) {
                val i8 = evenState + 21
                oddState = i8 % 128
                reversed[i5] = result[length - i5 - 1]
                i5++
            }
            result = reversed
        }
        return String(result)
    }

    internal fun initShift() {
        shift = 25
    }
}
