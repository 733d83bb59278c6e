/*
 * Wraps a LiveResult of Boolean as a one-argument Kotlin function reference, so that invoking it
 * with a Boolean posts that value to the wrapped LiveResult. The superclass receives the arity 1,
 * the bound receiver, the owner class, and a name string and a signature string. Both strings are
 * built during construction by the private decode routine. The numeric and boolean arguments to
 * decode are computed by platform calls on empty or zero inputs.
 */
package common

import android.content.ClipDescription
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import kotlin.jvm.internal.FunctionReferenceImpl

class PostValueReference internal constructor(started: LiveResult<Boolean>) : FunctionReferenceImpl(
    1,
    started,
    LiveResult::class.java,
    decode(TextUtils.getOffsetBefore("", 0) + 9, charArrayOf(),
        9 - TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
        ClipDescription.compareMimeTypes("", ""), 298 - TextUtils.lastIndexOf("", '0', 0)).intern(),
    decode(Drawable.resolveOpacity(0, 0) + 30, charArrayOf(),
        30 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), !Gravity.isVertical(0),
        KeyEvent.keyCodeFromString("") + 285).intern(),
    0
), (Boolean) -> Any? {

    override fun invoke(it: Boolean) {
        @Suppress("UNCHECKED_CAST")
        (receiver as LiveResult<Boolean>).postValue(it)
    }

    private companion object {
        const val offset: Int = 192

        // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
        fun decode(shift: Int, value: CharArray, length: Int, enhanced: Boolean, gapMargin: Int): String {
            var index = 0
            val decoded = CharArray(length)
            while (index < length) {
                // Char arithmetic wraps around modulo 65536. For example, a gapMargin of 200 with
                // offset 192 raises each char by 8.
                decoded[index] = value[index] + gapMargin
                decoded[index] = (decoded[index].toInt() - offset).toChar()
                index++
            }
            var copyIndex = 0
            var output = decoded
            if (shift > 0) {
                val copy = CharArray(length)
                while (copyIndex < length) {
                    copy[copyIndex] = decoded[copyIndex]
                    copyIndex++
                }
                // Rotates left by shift. For example, with length 5 and shift 2, "abcde" becomes
                // "cdeab": copy[2..4] moves to the front and copy[0..1] moves to the tail.
                val tail = length - shift
                System.arraycopy(copy, 0, decoded, tail, shift)
                System.arraycopy(copy, shift, decoded, 0, tail)
            }
            var reverseIndex = 0
            // Reverses the rotated array into a new one, so "cdeab" would be returned as "baedc".
            if (enhanced) {
                val reversed = CharArray(length)
                while (reverseIndex < length) {
                    reversed[reverseIndex] = decoded[length - reverseIndex - 1]
                    reverseIndex++
                }
                output = reversed
            }
            return String(output)
        }
    }
}
