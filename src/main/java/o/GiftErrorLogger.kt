/*
 * Logs an Exception through IKLog.e and can be called as a one-argument function. The untyped
 * invoke casts its argument and forwards to the typed invoke, which builds two strings with
 * decode. The first string is interned and dropped, and the second is formatted by LogFormatter
 * and logged together with the exception. counterA and counterC are stepped in every method and
 * kept in 0..127. counterB, set to 196 by complete during init, is subtracted from each decoded
 * char.
 */
package o

import common.LogFormatter
import android.graphics.Color
import android.security.KeyChain
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.webkit.URLUtil
import android.widget.ExpandableListView
import com.quavatro.ingkee.logger.IKLog
import kotlin.jvm.internal.Lambda

object GiftErrorLogger : Lambda<Any?>(1), Function1<Any?, Any?> {
    private var counterA: Int = 0
    private var counterB: Int = 196
    private var counterC: Int = 1

    init {
        complete()

        val num = counterC + 75
        counterA = num % 128
        // counterC starts at 1, so num is 76, which is even, and the first initialisation does not
        // throw.
        if (num % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun invoke(p1: Any?): Any? {
        val num = counterA + 47
        counterC = num % 128
        // This flag is computed before the call, so when it is set the exception is thrown only
        // after the logging is done.
        val failed = num % 2 == 0
        val map = invoke(p1 as Exception?)
        if (failed) {
            throw NullPointerException()
        }
        val end = counterA + 125
        counterC = end % 128
        return map
    }

    fun invoke(p1: Exception?): Map<Int, String>? {
        val num = counterA + 7
        counterC = num % 128

        decode(AndroidCharacter.getEastAsianWidth('0') - 2, charArrayOf(), Color.blue(0) + 2,
            KeyChain.isKeyAlgorithmSupported(""), 306 - ExpandableListView.getPackedPositionGroup(0L)).intern()
        // p1!! throws before anything is logged when the exception is null.
        IKLog.e(p1!!, LogFormatter.format(
            decode(6 - TextUtils.lastIndexOf("", '0', 0),
                charArrayOf(), 13 - Gravity.getAbsoluteGravity(0, 0),
                URLUtil.isCookielessProxyUrl(null).not(), 292 + ExpandableListView.getPackedPositionGroup(0L)).intern()))

        val end = counterA + 93
        counterC = end % 128
        // Whether this throws depends on the counter state. Otherwise the method always returns
        // null.
        if (end % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return null
    }

    // Decodes an obfuscated string: shifts each char, rotates the array and optionally reverses it.
    private fun decode(defaultStringId: Int, initialArray: CharArray, destinationOffset: Int, modCounter: Boolean, numberRequest: Int): String {
        var m: Int
        val num = counterC + 115
        counterA = num % 128
        // Each output char is the input char plus numberRequest minus counterB. For example, code
        // 10 with numberRequest 306 and counterB 196 gives 120. initialArray must hold
        // destinationOffset chars.
        val decArray = CharArray(destinationOffset)
        repeat(destinationOffset) {
            val step = counterA + 67
            counterC = step % 128
            decArray[it] = (initialArray[it] + numberRequest).toChar()
            decArray[it] = (decArray[it] - counterB).toChar()
        }
        // Rotates the first defaultStringId chars to the end. With length 5 and defaultStringId 2,
        // m is 3, so abcde becomes cdeab.
        if (defaultStringId > 0) {
            val initialArray1 = CharArray(destinationOffset)
            System.arraycopy(decArray, 0, initialArray1, 0, destinationOffset)
            m = destinationOffset - defaultStringId
            System.arraycopy(initialArray1, 0, decArray, m, defaultStringId)
            System.arraycopy(initialArray1, defaultStringId, decArray, 0, m)
        }
        var decArray2: CharArray = decArray
        // Writes the chars in reverse order into a fresh array. When reverse is even the loop
        // starts at 1, so slot 0 keeps its default char.
        if (modCounter) {
            val reverse = counterA + 117
            counterC = reverse % 128
            val decArray1 = CharArray(destinationOffset)
            var start = 0
            if (reverse % 2 == 0) {
                start = 1
            }
            for (i in start until destinationOffset) {
                val step = counterC + 123
                counterA = step % 128
                decArray1[i] = decArray[destinationOffset - i - 1]
            }
            val end = counterA + 79
            counterC = end % 128
            decArray2 = decArray1
        }
        return String(decArray2)
    }


    /**
     * Sets counterB to 196, the same value as its initializer.
     */
    private fun complete() {
        counterB = 193 + 3
    }
}
