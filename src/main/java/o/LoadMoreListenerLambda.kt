/*
 * Adapts a Kotlin function over a RefreshLayout to SmartRefresh's OnLoadMoreListener, so each
 * load-more event is passed to the wrapped function. Around that call, onLoadMore advances two
 * shared counters in the companion and runs the companion's decode, whose result it only interns.
 * decode moves the same counters.
 */
package o

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

class LoadMoreListenerLambda(private val function: Function1<RefreshLayout, Unit>) : OnLoadMoreListener {
    override fun onLoadMore(transitionSet: RefreshLayout) {
        val first = tempState + 17
        state = first % 128
        // The wrapped function gets the same layout the listener was called with, and the counter
        // update before it does not change what it receives.
        function.invoke(transitionSet)
        (decode(6 - TextUtils.indexOf("", "", 0), CharArray(0), 11 - (ViewConfiguration.getLongPressTimeout() shr 16), KeyEvent.metaStateHasNoModifiers(0), 173 - View.MeasureSpec.makeMeasureSpec(0, 0)) as java.lang.String).intern()
        val second = tempState + 39
        state = second % 128
        if (second % 2 == 0) {
            // Dereferences null on purpose, so this branch always ends in a NullPointerException
            val missing: LoadMoreListenerLambda? = null
            missing!!.hashCode()
        }
    }

    companion object {
        /**
         * tempState and state are read only by each other and by the parity test in onLoadMore;
         * each % 128 update keeps them in 0 to 127.
         */
        private var tempState: Int = 0
        /**
         * Subtracted from every shifted char in decode.
         */
        private var key: Int = 94
        private var state: Int = 1

        // Decodes an obfuscated string: shifts each char, then rotates and optionally reverses the result
        private fun decode(rotation: Int, encoded: CharArray, length: Int, reverse: Boolean, offset: Int): String {
            val first = tempState + 43
            state = first % 128
            val decoded = CharArray(length)
            var i = 0
            while (true) {
                if (i >= length) {
                    break
                }
                // Each char becomes encoded + offset - key, so code 200 with offset 10 becomes 200
                // + 10 - 94 = 116; encoded needs at least length chars.
                decoded[i] = (encoded[i].code + offset).toChar()
                decoded[i] = (decoded[i].code - key).toChar()
                i++
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab;
                // rotation must not exceed length.
                System.arraycopy(copy, 0, decoded, length - rotation, rotation)
                System.arraycopy(copy, rotation, decoded, 0, length - rotation)
                state = (tempState + 51) % 128
            }
            // Reversal runs after the rotation, so the example above ends as baedc.
            if (reverse) {
                val reversed = CharArray(length)
                tempState = (state + 43) % 128
                var j = 0
                while (j < length) {
                    tempState = (state + 109) % 128
                    reversed[j] = decoded[(length - j) - 1]
                    j++
                }
                return String(reversed)
            }
            return String(decoded)
        }
    }
}
