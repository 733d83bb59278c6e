/*
 * Builds a bottom-sheet menu item in the constructor's text color, with a label decoded at run
 * time. invoke delegates to createItem, which decodes a char array with a pair-wise grid
 * substitution and interns the text. The companion fields state and counter are stepped modulo 128
 * on every call. Their parity also chooses how decode treats a trailing char, so the call order
 * affects the result.
 */
package com.galleza.lovemoons.view

import android.os.Process
import android.text.TextUtils

import com.galleza.common.ui.dialog.IkBottomSheetDialog

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import o.GridCipher
internal class MenuItemAltLambda(private val textColor: Int) : Lambda<Any>(0), Function0<Any> {
    companion object {
        // state and counter only drive opaque branch conditions
        private var state = 1
        private var counter = 0
        /**
         * Grid that GridCipher.indexAt indexes into to produce each substituted char.
         */
        private val table = charArrayOf()
        /**
         * Grid size, passed to every GridCipher call.
         */
        private val key5 = '\u0002'
    }

    // Decodes an encoded text with a grid substitution over char pairs; an odd trailing char is only shifted by offset.
    private fun decode(
        cs: CharArray,
        offset: Byte,
        len: Int
    ): String {
        var length = len
        // For example, counter 0 gives start 121, which is odd, so the odd-length test below is
        // used.
        val start = counter + 121
        state = start % 128
        val grid = table
        val size = key5
        val result = CharArray(length)
        // With odd start, an odd length sets the last char aside and only shifts it down by
        // offset. With even start, the test is length / 3 != 0, which holds for any length of 3 or
        // more.
        if (start % 2 != 0) {
            if (length % 2 != 0) {
                length--
                result[length] = (cs[length].code - offset).toChar()
            }
        } else {
            if (length / 3 != 0) {
                length--
                result[length] = (cs[length].code - offset).toChar()
            }
        }
        // Pairs are read as cs[i] and cs[i + 1], so the remaining length is expected to be even
        // here.
        if (length > 1) {
            val begin = state + 9
            counter = begin % 128
            var i = 0
            while (i < length) {
                val c0 = cs[i]
                val c1 = cs[i + 1]
                // A pair of identical chars skips the grid and is only shifted by offset.
                if (c0 == c1) {
                    result[i] = (c0.code - offset).toChar()
                    result[i + 1] = (c1.code - offset).toChar()
                } else {
                    val row0 = GridCipher.rowOf(c0, size)
                    val column0 = GridCipher.columnOf(c0, size)
                    val row1 = GridCipher.rowOf(c1, size)
                    val column1 = GridCipher.columnOf(c1, size)
                    // Chars in the same column each move to a shifted row in that column.
                    if (column0 == column1) {
                        val next = state + 23
                        counter = next % 128
                        val shifted0 = GridCipher.shift(row0, size)
                        val shifted1 = GridCipher.shift(row1, size)
                        result[i] = grid[GridCipher.indexAt(shifted0, column0, size)]
                        result[i + 1] = grid[GridCipher.indexAt(shifted1, column1, size)]
                    } else if (row0 == row1) {
                        val next = counter + 77
                        state = next % 128
                        val shifted0 = GridCipher.shift(column0, size)
                        val shifted1 = GridCipher.shift(column1, size)
                        result[i] = grid[GridCipher.indexAt(row0, shifted0, size)]
                        result[i + 1] = grid[GridCipher.indexAt(row1, shifted1, size)]
                    } else {
                        result[i] = grid[GridCipher.indexAt(row0, column1, size)]
                        result[i + 1] = grid[GridCipher.indexAt(row1, column0, size)]
                    }
                }
                i += 2
                val step = counter + 125
                state = step % 128
            }
        }
        return String(result)
    }

    override fun invoke(): Any {
        val next = state + 119
        counter = next % 128
        val url = createItem()
        val end = counter + 51
        state = end % 128
        if (end % 2 != 0) {
            return url
        }
        val length = (null as Array<Any>?)!!.size
        return url
    }

    /**
     * The offset comes from the calling thread's priority. Priorities from -20 to 19 become 0 to
     * 39 after adding 20, and shr 6 turns any of these into 0, so the offset is 11.
     */
    fun createItem(): IkBottomSheetDialog.MenuItem {
        val color = textColor
        val item = IkBottomSheetDialog.MenuItem(
            decode(
                charArrayOf(),
                (((Process.getThreadPriority(0) + 20) shr 6) + 11).toByte(),
                3 - TextUtils.lastIndexOf("", '0', 0)
            ).intern(),
            color
        )
        val next = counter + 81
        state = next % 128
        if (next % 2 != 0) {
            return item
        }
        val length = (null as Array<Any>?)!!.size
        return item
    }
}
