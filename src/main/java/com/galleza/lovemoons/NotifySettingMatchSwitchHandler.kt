/*
 * Shows a toast with text built from a character table when an exception is reported, then calls
 * NotifySettingActivity.updateMatchSwitch with the activity and true. The companion holds two
 * counters, which each step resets from slotState, and a decoder that builds a string from
 * keyChars, keyMask and a key char.
 */
package com.galleza.lovemoons

import android.text.TextUtils
import android.view.View
import o.ToastUtils

class NotifySettingMatchSwitchHandler(private val activity: NotifySettingActivity) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        val self = slotState + 63
        slotIndex = self % 128
        val self2 = self % 2
        ToastUtils.show(decodeString(2 + TextUtils.getOffsetBefore("", 0), 5 + TextUtils.indexOf("", '0'), (View.MeasureSpec.getMode(0) + 47138).toChar()).intern())
        NotifySettingActivity.updateMatchSwitch(activity, true)
        val i = (slotState + 125) % 128
        slotIndex = i
        val self3 = i % 2
        // With slotState at 1, i is 126, so self3 is 0 and no exception is thrown.
        if (self3 != 0) {
            throw NullPointerException()
        }
    }

    private companion object {
        private var slotIndex = 0
        private var slotState = 1
        private val keyChars = charArrayOf('i', '\u6a13', '\udcef', '\u9d19', '\u33ee', '\ud92f')
        private val keyMask = 1967004045944908391L

        // Decodes an obfuscated string stored in keyChars.
        private fun decodeString(i: Int, i2: Int, c: Char): String {
            val i3 = (slotState + 101) % 128
            slotIndex = i3
            val i4 = i3 % 2
            val c2 = CharArray(i2)
            var i5 = 0
            // With slotState at 1, i6 is 46, which is even, so every pass takes the first branch
            // and i5 advances by one.
            while (i5 < i2) {
                val i6 = (slotState + 45) % 128
                slotIndex = i6
                if (i6 % 2 == 0) {
                    // Each char is the table char at offset i plus the position, XORed with the
                    // position times keyMask and the key char, then cut to 16 bits.
                    c2[i5] = (keyChars[i + i5].code.toLong() xor (i5 * keyMask) xor c.code.toLong()).toInt().toChar()
                    i5++
                } else {
                    c2[i5] = ((keyChars[i * i5].code.toLong() - (i5.toLong() xor keyMask)) / c.code.toLong()).toInt().toChar()
                    i5 += 33
                }
            }
            return String(c2)
        }
    }
}
