/*
 * Produces an IkBottomSheetDialog.MenuItem in the given text colour, with its label built by
 * decodeSalt. The companion counters lotteryIndex and num are shared by all instances. Each is
 * written from the other plus a constant modulo 128, and their parity decides whether invoke and
 * buildUrl return or throw NullPointerException.
 */
package com.galleza.lovemoons.view

import android.graphics.Color
import android.view.ViewConfiguration

import com.galleza.common.ui.dialog.IkBottomSheetDialog

import o.KeyStream
internal class RemoveMemberMenuItem(private val textColor: Int) : Function0<Any> {

    override fun invoke(): Any {
        val i = lotteryIndex + 7
        num = i % 128
        val url = buildUrl()
        // lotteryIndex starts at 0, so i is 7, which is odd, and the item is returned.
        if (i % 2 != 0) {
            return url
        } else {
            throw NullPointerException()
        }
    }

    fun buildUrl(): IkBottomSheetDialog.MenuItem {
        val url = IkBottomSheetDialog.MenuItem(decodeSalt(Color.green(0) - 1218606681, charArrayOf(), ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 42024).toChar(), charArrayOf(), charArrayOf()).intern(), textColor)
        val next = lotteryIndex + 41
        num = next % 128
        // From lotteryIndex 0, next is 41, which is odd, so buildUrl returns.
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return url
    }

    // Decodes an obfuscated string constant with a key stream derived from the given key and state.
    private fun decodeSalt(seed: Int, encoded: CharArray, c: Char, key: CharArray, state: CharArray): String {
        if (encoded.isEmpty()) return String(encoded) // the table is not in the tree
        val step = lotteryIndex + 83
        num = step % 128
        val parity = step % 2
        // state and key are cloned, so the caller's arrays stay unchanged while KeyStream.step
        // changes only the copies.
        val charArray: CharArray = state.clone()
        val charArray2: CharArray = key.clone()
        charArray[0] = (c.code xor charArray[0].code).toChar()
        charArray2[2] = (charArray2[2].code + seed.toChar().code).toChar()
        val length = encoded.size
        var index = 0
        val charArray4 = CharArray(length)
        while (index < length) {
            val loopStep = num + 77
            lotteryIndex = loopStep % 128
            KeyStream.step(charArray, charArray2, index)
            // Each output character is the input character xored with state slot (index + 3) % 4
            // after KeyStream.step, then with mask2, mask1 and salt.
            charArray4[index] = ((encoded[index].code xor charArray[(index + 3) % 4].code).toLong() xor mask2 xor mask1.toLong() xor salt.code.toLong()).toInt().toChar()
            index++
        }
        return String(charArray4)
    }

    companion object {

        private var lotteryIndex = 0

        private var num = 1

        private var salt: Char = '\u5112'

        private var mask2: Long = 0

        private var mask1: Int = 0

    }
}
