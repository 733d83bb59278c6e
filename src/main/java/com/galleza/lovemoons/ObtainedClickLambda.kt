/*
 * Handles a click on a media item's select control by logging its adapter position and selection
 * state, then toggling the selection or showing a toast. invoke reads the item and dialog through
 * listener.obtained, asks the dialog whether the item is selectable, and only then checks the
 * current selection count. Every message text comes from decode, which maps values through the
 * shared charTable. The companion counters change on every call but only pick which toast appears
 * in the not-selectable case.
 */
package com.galleza.lovemoons

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.quavatro.ingkee.logger.IKLog
import common.LogFormatter
import o.PostMedia as MediaItem
import o.ToastUtils as ToastHelper

@Suppress("SpellCheckingInspection", "FunctionName", "ObjectPropertyName", "unused")
class ObtainedClickLambda(
        private val listener: ObtainedClickListener,
        private val view: View
) {
    /**
     * Shared by all instances, so each call's counter updates carry over to the next click on any
     * item.
     */
    companion object {
        private var useByteKey: Boolean = true
        private var useDirect: Boolean = true
        private var counterA: Int = 0
        private var decodeOffset: Int = 13
        private var charTable: CharArray = charArrayOf()
        private var counterB: Int = 1
    }

    /**
     * Builds the string by reading the input from its last element to its first, looking each
     * value up in charTable shifted by i and subtracting decodeOffset; useDirect and useByteKey
     * choose which input array is read.
     */
    private fun decode(bs: ByteArray, cs: CharArray?, iArr: IntArray?, i: Int): String {
        // Every counter update is taken modulo 128, keeping the values in 0..127.
        counterB = (counterA + 75) % 128
        val charMap = charTable
        val offset = decodeOffset
        if  (useDirect) {
            val result = String(CharArray(bs.size) { index ->
                charMap[bs[bs.size - 1 - index].toInt() + i] - offset
            })
            counterA = (counterB + 1) % 128
            return result
        } else if (useByteKey) {
            val source = cs!!
            val chars = CharArray(source.size)
            counterA = (counterB + 125) % 128
            var index = 0
            while (index < source.size) {
                counterB = (counterA + 93) % 128
                if (counterB % 2 != 0) {
                    chars[index] = charMap[source[source.size - 1 - index].code - i] - offset
                    index++
                } else {
                    chars[index] = (charMap[source[(source.size shr 1) / index].code % i].code * offset).toChar()
                    index += 91
                }
            }
            return String(chars)
        } else {
            return String(CharArray(iArr!!.size) { index ->
                counterA = (counterB + 99) % 128
                charMap[iArr[iArr.size - 1 - index] - i] - offset
            })
        }
    }
    suspend operator fun invoke() {
        counterB = (counterA + 47) % 128

        IKLog.d(LogFormatter.format(decode(byteArrayOf(), null, null, 127 - Color.red(0)) +
                listener.obtained.getAdapterPosition() +
                decode(byteArrayOf(), null, null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)) +
                listener.obtained.selectView.isSelected))

        val dialog = listener.obtained.dialog
        val item = listener.obtained.getMedia() as MediaItem
        if (!dialog.isSelectable(item)) {
            counterA = (counterB + 9) % 128
            // The parity of counterA picks one of two messages; for example, counterB 4 gives
            // counterA 13, which is odd, so the first message is shown.
            ToastHelper.show(if (counterA % 2 != 0)
                decode(byteArrayOf(), null, null, 30042 - TextUtils.indexOf("", 'N'))
            else
                decode(byteArrayOf(), null, null, TextUtils.indexOf("", '0') + 128))
        } else if (listener.obtained.dialog.selectList.size < 1
                || listener.obtained.selectView.isSelected) {
            listener.obtained.apply {
                // Passes the inverse of the current state, so each allowed click flips the
                // selection.
                setChecked(!selectView.isSelected)
            }
            counterB = (counterA + 29) % 128
        } else {
            ToastHelper.show(decode(byteArrayOf(), null, null, 127 - Color.green(0)))
        }
        counterB = (counterA + 49) % 128
    }
}
