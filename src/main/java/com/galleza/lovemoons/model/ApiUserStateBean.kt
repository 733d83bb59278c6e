/*
 * Holds the do-not-disturb state that Gson reads from the JSON key dont_disturb into userState.
 * Its toString surrounds that value with two text pieces built by the companion's decode. decode
 * shifts each char, may rotate the array left, and may reverse it.
 */
package com.galleza.lovemoons.model

import android.os.Process
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiUserStateBean(
    @SerializedName("dont_disturb") val userState: Int
) : ProguardKeep {
    override fun toString(): String {
        // Every decode argument comes from a platform call, so the length, shift, rotation and
        // reverse flag are only known when toString runs.
        val intern = decode(
            (22 - (ViewConfiguration.getWindowTouchSlop() shr 8)),
            charArrayOf(),
            ((Process.myTid() shr 22) + 27),
            TextUtils.isEmpty(""),
            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 292)
        ).intern()
        val intern2 = decode(
            -(KeyEvent.getModifierMetaStateMask().toByte().toInt()),
            charArrayOf(),
            (1 - Gravity.getAbsoluteGravity(0, 0)),
            PhoneNumberUtils.isStartsPostDial(48.toChar()),
            (235 - MotionEvent.axisFromString(""))
        ).intern()
        return intern + userState + intern2
    }

    companion object {
        private const val CHAR_SHIFT = 195

        // Shifts each char, then optionally rotates left by [rotation] and reverses the result.
        private fun decode(
            rotation: Int,
            encoded: CharArray,
            length: Int,
            reverse: Boolean,
            offset: Int
        ): String {
            // The output size is set by length, not by encoded.size, so encoded must hold at least
            // length chars.
            var decoded = CharArray(length)
            var index = 0
            while (index < length) {
                // The net shift per char is offset minus CHAR_SHIFT. For example, an offset of 200
                // raises each char code by 5.
                decoded[index] = (encoded[index].code + offset).toChar()
                decoded[index] = (decoded[index].code - CHAR_SHIFT).toChar()
                index += 1
            }
            // Rotation must not exceed length, or split becomes negative and arraycopy throws.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                // With length 5 and rotation 2, split is 3. The copies turn abcde into cdeab,
                // which is a left rotation by 2.
                val split = length - rotation
                System.arraycopy(copy, 0, decoded, split, rotation)
                System.arraycopy(copy, rotation, decoded, 0, split)
            }
            // Reversal runs after rotation, so rotating and reversing give a different result than
            // doing them in the opposite order.
            if (reverse) {
                val reversed = CharArray(length)
                var position = 0
                while (position < length) {
                    reversed[position] = decoded[length - position - 1]
                    position += 1
                }
                decoded = reversed
            }
            return String(decoded)
        }
    }
}
