/*
 * Each time it is invoked, builds an IkBottomSheetDialog menu item with the given text color and a
 * label from decodeFirst. Two counters in the companion are shared by every instance; they are
 * stepped on each call, and their parity picks the branch each step takes.
 */
package com.galleza.lovemoons.view

import com.galleza.common.ui.dialog.IkBottomSheetDialog

internal class DemoteToMemberMenuItem(private val textColor: Int) : Function0<Any> {

    /**
     * From the start values (qualifications 1, lotteryIndex 0), i = 64 is even, and buildUrl sets
     * qualifications to 91, which is odd. An odd qualifications makes the next i even and next
     * odd, so the item is returned.
     */
    override fun invoke(): Any {
        val i = qualifications + 63
        lotteryIndex = i % 128
        val url = buildUrl()
        if (i % 2 != 0) {
            throw NullPointerException()
        } else {
            return url
        }
    }

    fun buildUrl(): IkBottomSheetDialog.MenuItem {
        val url = IkBottomSheetDialog.MenuItem(decodeFirst(charArrayOf()).intern(), textColor)
        val next = lotteryIndex + 91
        qualifications = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return url
    }

    // Decodes an obfuscated string constant.
    private fun decodeFirst(encoded: CharArray): String {
        // An empty array returns here before any counter changes, so the parity trace above holds.
        if (encoded.isEmpty()) return String(encoded) // the table is not in the tree
        val i = lotteryIndex + 121
        qualifications = i % 128
        val c: Char
        val size: Int
        if (i % 2 == 0) {
            c = encoded[1]
            size = encoded.size
        } else {
            c = encoded[0]
            size = encoded.size - 1
        }
        val cArr = CharArray(size)
        val next = lotteryIndex + 33
        qualifications = next % 128
        var index = 1
        while (index < encoded.size) {
            val step = qualifications + 3
            lotteryIndex = step % 128
            if (step % 2 != 0) {
                cArr[index + 1] = ((encoded[index].code xor (index + c.code)) + key).toInt().toChar()

                index += 116
            } else {
                cArr[index - 1] = ((encoded[index].code xor (index * c.code)).toLong() xor key).toInt().toChar()

                index++
            }
        }
        return String(cArr)
    }

    /**
     * These fields are shared by all instances and nothing synchronizes them, so calls on several
     * threads can interleave their steps.
     */
    companion object {
        private var qualifications = 1

        private var lotteryIndex = 0

        private var key: Long = -7767984392845694405
    }

}
