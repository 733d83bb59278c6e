/*
 * Handles a click on an item row by ignoring clicks that FastClickGuard reports as too quick.
 * Otherwise it starts SetUrlClickLambda on the main dispatcher in GlobalScope and passes the
 * resulting Job, with the clicked view, to JobViewBinder. The listener passes itself and the view
 * into that lambda. A private helper rebuilds a string from a character array two characters at a
 * time, using CharGrid row and column lookups keyed by keyChar and reading results from keyTable.
 */
package com.galleza.lovemoons

import android.view.View
import o.CharGrid
import util.ClickGuard as FastClickGuard
import util.JobBinder as JobViewBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * * 点击事件侦听，过滤快速点击后在主线程启动协程并与 view 绑定
 *
 * @property holder 所属条目
 */
class SetUrlClickListener(internal val holder: UserInfoEditFragment.ItemHolder)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        // A fast click returns here, before any coroutine exists, so nothing is launched or bound.
        if (FastClickGuard.isFastClick(v)) {
            return
        }
        // launch returns its Job at once, and the body runs later on the main thread.
        val job = GlobalScope.launch(Dispatchers.Main, block = SetUrlClickLambda(null, this, v))
        // If v is null, v!! throws NullPointerException here, after the coroutine has already been
        // launched.
        JobViewBinder.bind(job, v!!)
    }


    /**
     * * 按字符表成对还原字符串
     */
    private fun decodeSeq(encoded : CharArray, delta : Byte, length : Int) : String {
        val decoded = CharArray(length)


        // count shrinks to the even prefix that the pair loop handles.
        var count = length

        if(count % 2 != 0) {
            // For an odd length the last character is only shifted back by delta. The index is
            // evaluated first, so with length 5, decoded[4] = encoded[4] - delta and the pairs are
            // (0,1) and (2,3).
            decoded[--count] = encoded[count] - delta.toInt()
        }

        // With length 0 or 1 no pairs remain, so the result is empty or holds only the single
        // shifted character.
        if(count > 1) {
            var index = 0

            while(index < count) {
                val first = encoded[index]
                val second = encoded[index+1]

                // Equal characters skip the grid and are both shifted by delta.
                if(first == second) {
                    decoded[index] = first - delta.toInt()
                    decoded[index+1] = second - delta.toInt()
                } else {
                    val firstRow = CharGrid.rowOf(first, keyChar)
                    val firstColumn = CharGrid.columnOf(first, keyChar)
                    val secondRow = CharGrid.rowOf(second, keyChar)
                    val secondColumn = CharGrid.columnOf(second, keyChar)

                    // Three cases: same row (columns shifted, rows kept), different row and column
                    // (columns swapped between the pair), or same column (rows shifted, columns
                    // kept).
                    if(firstColumn != secondColumn) {
                        if(firstRow == secondRow) {
                            val shiftedFirst = CharGrid.shift(firstColumn, keyChar).toInt()
                            val shiftedSecond = CharGrid.shift(secondColumn, keyChar).toInt()
                            val firstIndex = CharGrid.indexOf(firstRow, shiftedFirst, keyChar)
                            val secondIndex = CharGrid.indexOf(secondRow, shiftedSecond, keyChar)
                            decoded[index] = keyTable[firstIndex]
                            decoded[index+1] = keyTable[secondIndex]
                        } else {
                            val firstIndex = CharGrid.indexOf(firstRow, secondColumn, keyChar)
                            val secondIndex = CharGrid.indexOf(secondRow, firstColumn, keyChar)
                            decoded[index] = keyTable[firstIndex]
                            decoded[index+1] = keyTable[secondIndex]
                        }
                    } else {
                        val shiftedFirst = CharGrid.shift(firstRow, keyChar).toInt()
                        val shiftedSecond = CharGrid.shift(secondRow, keyChar).toInt()
                        val firstIndex = CharGrid.indexOf(shiftedFirst, firstColumn, keyChar)
                        val secondIndex = CharGrid.indexOf(shiftedSecond, secondColumn, keyChar)
                        decoded[index] = keyTable[firstIndex]
                        decoded[index+1] = keyTable[secondIndex]
                    }
                }
                index += 2
            }
        }

        return String(decoded)
    }

    companion object {

        private val keyTable = charArrayOf()

        private val keyChar : Char = '\u0002'

    }

}
