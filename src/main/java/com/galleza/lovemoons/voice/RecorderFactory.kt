/*
 * Builds a SpectrumRouteRecorder whose RecorderCallback points back at this factory, so the
 * callbacks can reach the activity. Because the class is itself a zero-argument function, invoke
 * and create build recorders the same way. create runs a permission check and prepares the
 * recorder only when that check returns 0; a failing prepare is reported through CrashReport and
 * shown as a toast. The recorder is returned whether or not it was prepared. Strings come from a
 * pair-wise grid lookup in decode.
 */
package com.galleza.lovemoons.voice

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.tencent.bugly.crashreport.CrashReport
import o.CharGrid
import o.PermissionChecker as PermissionHelper
import o.SpectrumRouteRecorder
import o.ToastUtils as ToastHelper

/**
 * 语音录制工厂
 */
internal class RecorderFactory(val activity: VoiceCardCreateActivity) : () -> SpectrumRouteRecorder {
    /**
     * Each call builds a new recorder and callback; nothing is cached.
     */
    override fun invoke(): SpectrumRouteRecorder {
        return create()
    }

    fun create(): SpectrumRouteRecorder {
        val factory = SpectrumRouteRecorder(RecorderCallback(this))
        // Only a result of 0 leads to prepare; any other value returns the recorder without
        // preparing it.
        val verifications = PermissionHelper.checkPermission(activity,
                decode(charArrayOf(), (Color.argb(0, 0, 0, 0) + 36).toByte(),
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 31).intern())
        if (verifications == 0) {
            // Exceptions from prepare are caught so that create still returns a recorder.
            try {
                factory.prepare()
            } catch (e: Exception) {
                // The caught exception is passed as the cause, so the report keeps its stack
                // trace.
                CrashReport.postCatchedException(Exception(decode(charArrayOf(),
                        (Drawable.resolveOpacity(0, 0) + 88).toByte(),
                        6 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern(), e))
                ToastHelper.show(decode(charArrayOf(),
                        (TextUtils.indexOf("", "", 0) + 115).toByte(),
                        15 - MotionEvent.axisFromString("")).intern())
            }
        }
        // The caller gets the same object whether the check failed, prepare threw, or prepare
        // succeeded.
        return factory
    }

    companion object {
        /**
         * Cell indices from CharGrid.cellAt index into this array, so it must be longer than any
         * cell index.
         */
        private val ALPHABET = charArrayOf()
        private const val GRID_KEY = '\u0007'

        /**
         * 解码内置字符串，按两个字符一组查表
         */
        private fun decode(data: CharArray, shift: Byte, length: Int): String {
            // Empty data is returned as-is, without any lookup.
            if (data.isEmpty()) return String(data) // the table is empty: a string made from the arguments
            val alphabet = ALPHABET
            val gridKey = GRID_KEY
            var count = length
            val result = CharArray(count)
            // With an odd length, the last char is decoded alone by subtracting shift, and the
            // pair loop covers only the even prefix: for length 5, result[4] comes from data[4]
            // and the pairs are (0,1) and (2,3). data must hold at least length chars.
            if (count % 2 != 0) {
                count--
                result[count] = (data[count].code - shift).toChar()
            }
            if (count > 1) {
                var index = 0
                while (index < count) {
                    val first = data[index]
                    val second = data[index + 1]
                    // A pair of identical chars skips the grid, and each is shifted down by shift;
                    // the grid branches never use shift.
                    if (first == second) {
                        result[index] = (first.code - shift).toChar()
                        result[index + 1] = (second.code - shift).toChar()
                    } else {
                        val firstRow = CharGrid.rowOf(first, gridKey)
                        val firstColumn = CharGrid.columnOf(first, gridKey)
                        val secondRow = CharGrid.rowOf(second, gridKey)
                        val secondColumn = CharGrid.columnOf(second, gridKey)
                        if (firstColumn != secondColumn) {
                            // Row and column both differ: the pair swaps columns, so the first
                            // char takes (firstRow, secondColumn) and the second takes (secondRow,
                            // firstColumn).
                            if (firstRow != secondRow) {
                                val firstCell = CharGrid.cellAt(firstRow, secondColumn, gridKey)
                                val secondCell = CharGrid.cellAt(secondRow, firstColumn, gridKey)
                                result[index] = alphabet[firstCell]
                                result[index + 1] = alphabet[secondCell]
                            } else {
                                // Same row: each char moves to the next column given by nextIndex
                                // within its own row.
                                val nextFirst = CharGrid.nextIndex(firstColumn, gridKey)
                                val nextSecond = CharGrid.nextIndex(secondColumn, gridKey)
                                val firstCell = CharGrid.cellAt(firstRow, nextFirst, gridKey)
                                val secondCell = CharGrid.cellAt(secondRow, nextSecond, gridKey)
                                result[index] = alphabet[firstCell]
                                result[index + 1] = alphabet[secondCell]
                            }
                        } else {
                            // Same column: each char moves to the next row given by nextIndex
                            // within its own column.
                            val nextFirst = CharGrid.nextIndex(firstRow, gridKey)
                            val nextSecond = CharGrid.nextIndex(secondRow, gridKey)
                            val firstCell = CharGrid.cellAt(nextFirst, firstColumn, gridKey)
                            val secondCell = CharGrid.cellAt(nextSecond, secondColumn, gridKey)
                            result[index] = alphabet[firstCell]
                            result[index + 1] = alphabet[secondCell]
                        }
                    }
                    index += 2
                }
            }
            return String(result)
        }
    }
}
