/*
 * VideoCallConnectMessage is a LinkMessage carrying a remaining time, which Gson maps as
 * remaining_time. Its type string is built inside the superclass call by the companion decoder.
 * The decoder's numeric arguments come from ViewConfiguration values shifted right. Its reverse
 * flag comes from WindowManager.LayoutParams.mayUseInputMethod(0). The decoder adds value and
 * subtracts key from each char, rotates left by skipLen, then optionally reverses.
 */
package com.galleza.lovemoons.link.model

import android.view.ViewConfiguration
import android.view.WindowManager
import com.google.gson.annotations.SerializedName

class VideoCallConnectMessage(@SerializedName("remaining_time") private val remaining: Int = defaultTimer()) :
    LinkMessage(
        type = decode(
            11 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
            charArrayOf(),
            17 - (ViewConfiguration.getJumpTapTimeout() shr 16),
            !WindowManager.LayoutParams.mayUseInputMethod(0),
            102 - (ViewConfiguration.getScrollBarSize() shr 8)
        ).intern()
    ) {
    companion object {
        // Control-flow counters
        private var state = 0
        private var key = 4
        private var counter = 1

        // Decodes an encrypted string: shifts, rotates and optionally reverses the characters
        private fun decode(skipLen: Int, arr: CharArray, size: Int, reverse: Boolean, value: Int): String {
            if (arr.size < size) return "$skipLen,$size,$value" // the table is empty: a string made from the arguments
            val cs = CharArray(size)
            counter = (state + 63) % 128
            counter.rem(2)
            for (i in 0 until size) {
                // Each char moves by value - key. For example, with value 102 and key 4, char 97
                // becomes 195.
                cs[i] = (arr[i].toInt() + value).toChar()
                cs[i] = (cs[i].toInt() - key).toChar()
            }
            if (skipLen > 0) {
                counter = (state + 35) % 128
                counter.rem(2)
                val chars = CharArray(size)
                System.arraycopy(cs, 0, chars, 0, size)
                // This is a left rotation by skipLen. With size 4 and skipLen 1, abcd becomes
                // bcda.
                System.arraycopy(chars, 0, cs, size - skipLen, skipLen)
                System.arraycopy(chars, skipLen, cs, 0, size - skipLen)
            }
            var result = cs
            if (reverse) {
                val chars = CharArray(size)
                for (i in 0 until size) {
                    counter = (state + 51) % 128
                    counter.rem(2)
                    chars[i] = cs[(size - i) - 1]
                }
                result = chars
            }
            return String(result)
        }

        private fun defaultTimer(): Int {
            state = (counter + 101) % 128
            // The default follows the parity of the freshly updated state: odd gives 30189 and
            // even gives 180. With counter at its initial 1, state becomes 102 and the default is
            // 180.
            return if (state.rem(2) != 0) 30189 else 180
        }
    }

    /**
     * Returns the constructor value unchanged. The counter updates alongside it never alter the
     * returned number.
     */
    val timer: Int
        get() {
            counter = (state + 37) % 128
            return remaining.also {
                state = (counter + 13) % 128
                state.rem(2)
            }
        }
}
