/*
 * On any exception, shows a toast whose text decodeText builds from values invoke works out at
 * call time; the exception itself is never read.
 */
package com.galleza.lovemoons

import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import o.ToastUtils

object TitleBarErrorHandler : (Exception) -> Unit {

    /**
     * Subtracted from every char code after the offset is added, so offset 3 gives a net shift of
     * -109.
     */
    private const val CHAR_SHIFT = 112

    override fun invoke(e: Exception) {
        ToastUtils.show(decodeText(7 - SystemClock.elapsedRealtime().compareTo(0L), charArrayOf(),
            6 - (ViewConfiguration.getTouchSlop() shr 8), Gravity.isVertical(0),
            TextUtils.getTrimmedLength("") + 25109).intern())
    }


    /**
     * Needs cs to hold at least len chars and rot to be at most len.
     */
    private fun decodeText(rot: Int, cs: CharArray, len: Int, reversed: Boolean, offset: Int): String {
        // Shift each char up by offset, then down by the fixed key
        var result = CharArray(len)
        for (q in 0 until len) {
            result[q] = (cs[q].code + offset).toChar()
            result[q] = (result[q].code - CHAR_SHIFT).toChar()
        }
        if (rot > 0) {
            // Rotate right by rot positions
            val cs2 = CharArray(len)
            // A copy is needed because result is both read and overwritten during the move.
            System.arraycopy(result, 0, cs2, 0, len)
            // Moves the first rot chars to the end, so rot 2 turns "abcde" into "cdeab".
            System.arraycopy(cs2, 0, result, len - rot, rot)
            System.arraycopy(cs2, rot, result, 0, len - rot)
        }
        // Reversal runs after the rotation, so "cdeab" becomes "baedc".
        if (reversed) {
            val cs2 = CharArray(len)
            for (i in 0 until len) {
                cs2[i] = result[len - i - 1]
            }
            result = cs2
        }
        return String(result)
    }
}
