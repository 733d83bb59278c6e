/*
 * Function reference that forwards an observable of medal-list results to
 * UserMedalManager.subscribeMedalList on its bound receiver, like MedalListForwarder. Its name and
 * signature strings are rebuilt in the constructor call by buildShifted. That function shifts each
 * char, rotates the array left and may reverse it. Android framework calls supply values that set
 * the rotation, length, reverse flag and shift, and the companion counters are shared across
 * instances.
 */
package o

import o.ApiResult as ResponseResult
import android.graphics.Color
import android.graphics.ImageFormat
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.UserMedalList
import kotlin.jvm.internal.FunctionReferenceImpl
import rx.Observable

class MedalListRelay(compat: UserMedalManager) : FunctionReferenceImpl(1, compat,
	UserMedalManager::class.java, buildShifted(6 + android.os.Process.getGidForName(""), charArrayOf(), 10 - Color.green(0), !PhoneNumberUtils.compare("",""), 124 - View.combineMeasuredStates(0, 0)).intern(),
	buildShifted(21 + TextUtils.indexOf("","",0), charArrayOf(), (28 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)), KeyEvent.metaStateHasNoModifiers(0), 113 + ImageFormat.getBitsPerPixel(0)).intern(),0), Function1<Observable<ResponseResult<UserMedalList>>, Any?> {
	override fun invoke(observable: Observable<ResponseResult<UserMedalList>>) {
		counterB = (counterA + 21) % 128
		counterA = (counterB + 85) % 128
        UserMedalManager.subscribeMedalList(receiver as UserMedalManager, observable)
		counterB = (counterA + 7) % 128
		counterA = (counterB + 53) % 128
		if (counterA % 2 == 0) {
			val quotient = 42 / 0
		}
    }
    
    companion object {
        private var counterA: kotlin.Int = 1
        private var counterB: Int = 0
        private var offset: Int = 17
        // Shifts the characters, rotates them left and optionally reverses them.
        private fun buildShifted(rotation: Int, source: CharArray, length: Int, reverse: Boolean, shift: Int): String {
            val start: Int = counterA
            counterB = (start + 99) % 128
            var chars: CharArray = CharArray(length)
            var index: Int = 0
            while (index < length) {
                // Every char moves by shift minus offset in 16-bit char arithmetic; e.g. 'a' (97)
                // with shift 124 and offset 17 becomes 204.
                chars[index] = (((source[index].toInt()) + shift).toChar())
                chars[index] = (((chars[index].toInt()) - offset).toChar())
                index++
            }
            // Rotates left by rotation, so the first rotation chars move to the end; e.g. "abcde"
            // with rotation 2 becomes "cdeab". rotation must not exceed length, or tail goes
            // negative and arraycopy throws.
            if (rotation > 0) {
                counterA = (counterB + 63) % 128
                val copy: CharArray = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val tail: Int = length - rotation
                System.arraycopy(copy, 0, chars, tail, rotation)
                System.arraycopy(copy, rotation, chars, 0, tail)
            }
            // Reversal fills a new array by reading chars from the end; e.g. from position 0,
            // "cdeab" becomes "baedc".
            if (reverse) {
                counterA = (counterB + 99) % 128
                val reversed: CharArray = CharArray(length)
                var position: Int = if ((counterA % 2) == 0) 1 else 0
                while (position < length) {
                    reversed[position] = chars[(length - position) - 1]
                    position++
                    counterB = (counterA + 35) % 128
                }
                chars = reversed
            }
            return String(chars)
        }
    }
}
