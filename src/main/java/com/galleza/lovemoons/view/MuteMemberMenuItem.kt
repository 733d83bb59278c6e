/*
 * Produces an IkBottomSheetDialog.MenuItem in the given text colour, with its label built by
 * decodeUrl from a character array, a byte and a count. Two companion counters, lotteryIndex and
 * num, are shared by every instance. Each step writes one of them from the other plus a constant,
 * modulo 128, and their parity chooses the branches, so a result depends on the order of earlier
 * calls. invoke is the entry point; it calls buildUrl, which calls decodeUrl.
 */
package com.galleza.lovemoons.view

import android.os.Process
import android.text.TextUtils

import com.galleza.common.ui.dialog.IkBottomSheetDialog

import o.CharGrid
internal class MuteMemberMenuItem(private val textColor: Int) : Function0<Any> {

    override fun invoke(): Any {
        val i = num + 15
        lotteryIndex = i % 128
        val parity = i % 2
        val url = buildUrl()
        val next = num + 33
        lotteryIndex = next % 128
        // With num at its start value 0, next is 33, which is odd, so the item is returned; an
        // even value throws NullPointerException instead.
        if (next % 2 == 0) {
            throw NullPointerException()
        } else {
            return url
        }
    }

    fun buildUrl(): IkBottomSheetDialog.MenuItem {
        val url = IkBottomSheetDialog.MenuItem(decodeUrl(charArrayOf(), (TextUtils.indexOf("", '0') + 117).toByte(), (Process.myTid() shr 22) + 4).intern(), textColor)
        val next = num + 51
        lotteryIndex = next % 128
        return url
    }

    // Decodes an obfuscated string constant, two characters at a time through the character grid.
    private fun decodeUrl(encoded: CharArray, b: Byte, count: Int): String {
        if (encoded.isEmpty()) return String(encoded) // the table is not in the tree
        val alphabet: CharArray = table
        val marker = salt
        val charArray2 = CharArray(count)
        var size = count
        // For an odd count where lotteryIndex + 123 is even, the last character alone is shifted
        // down by b, which leaves an even count for the pair loop.
        if (size % 2 != 0) {
            val step = lotteryIndex + 123
            num = step % 128
            if (step % 2 != 0) {
                size += 97
                charArray2[size] = (encoded[size].code * b).toChar()
            } else {
                size--
                charArray2[size] = (encoded[size].code - b).toChar()
            }
        }
        if (size > 1) {
            var index = 0
            // Characters are taken two at a time, and each result lands at the same two positions
            // of charArray2.
            while (index < size) {
                val step = num + 77
                lotteryIndex = step % 128
                val first: Char
                val second: Char
                // On an even step both characters come from the same position, so the equal-pair
                // branch below is taken.
                if (step % 2 == 0) {
                    first = encoded[index]
                    second = encoded[index shr 0]
                } else {
                    first = encoded[index]
                    second = encoded[index + 1]
                }
                // An equal pair skips the grid and is offset arithmetically by b.
                if (first == second) {
                    val equalStep = num + 55
                    lotteryIndex = equalStep % 128
                    if (equalStep % 2 == 0) {
                        charArray2[index] = (first.code / b).toChar()
                        charArray2[index ushr 0] = (second.code % b).toChar()
                    } else {
                        charArray2[index] = (first.code - b).toChar()
                        charArray2[index + 1] = (second.code - b).toChar()
                    }
                } else {
                    // Two different characters are placed through CharGrid by row and column, with
                    // salt passed along.
                    val firstRow = CharGrid.rowOf(first, marker)
                    val firstColumn = CharGrid.columnOf(first, marker)
                    val secondRow = CharGrid.rowOf(second, marker)
                    val secondColumn = CharGrid.columnOf(second, marker)
                    // When both characters share a column, both rows go through CharGrid.shift and
                    // each keeps its column.
                    if (firstColumn == secondColumn) {
                        val firstShifted = CharGrid.shift(firstRow, marker)
                        val secondShifted = CharGrid.shift(secondRow, marker)
                        val firstIndex = CharGrid.indexAt(firstShifted, firstColumn, marker)
                        val secondIndex = CharGrid.indexAt(secondShifted, secondColumn, marker)
                        charArray2[index] = alphabet[firstIndex]
                        charArray2[index + 1] = alphabet[secondIndex]
                    } else if (firstRow == secondRow) {
                        val firstShifted = CharGrid.shift(firstColumn, marker)
                        val secondShifted = CharGrid.shift(secondColumn, marker)
                        val firstIndex = CharGrid.indexAt(firstRow, firstShifted, marker)
                        val secondIndex = CharGrid.indexAt(secondRow, secondShifted, marker)
                        charArray2[index] = alphabet[firstIndex]
                        charArray2[index + 1] = alphabet[secondIndex]
                    } else {
                        val firstIndex = CharGrid.indexAt(firstRow, secondColumn, marker)
                        val secondIndex = CharGrid.indexAt(secondRow, firstColumn, marker)
                        charArray2[index] = alphabet[firstIndex]
                        charArray2[index + 1] = alphabet[secondIndex]
                    }
                }
                index += 2
                // num moves on after every pair, which changes the branch the next pair takes.
                val nextStep = lotteryIndex + 43
                num = nextStep % 128
            }
        }
        return String(charArray2)
    }

    companion object {

        private var lotteryIndex = 1

        private var num = 0

        private var table: CharArray = charArrayOf()

        private var salt: Char = '\u0002'

    }
}
