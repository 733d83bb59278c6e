/*
 * Handles a click on a list item: run takes the holder and its dialog from the listener, logs the
 * item's adapter position and its select view's state, then passes the position to the dialog's
 * selected or unselected handler. decodeString builds the log text by running CharCipher over char
 * pairs with the four companion chars as key.
 */
package com.galleza.lovemoons

import android.view.View
import com.quavatro.ingkee.logger.IKLog
import o.CharCipher
import common.LogFormatter as LogFormat
class ItemClickCoroutine(
        private val listener: ItemClickListener,
        private val view: View) {

    companion object {
        private const val decA: Char = '\uaa8a'
        private const val decB: Char = '\u6bdc'
        private const val decC: Char = '\ud88d'
        private const val decD: Char = '\u9c3d'
    }

    suspend fun run() {
        val holder = listener.holder
        val dialog = holder.dialog

        var msg: String = decodeString(charArrayOf()).intern() + holder.adapterPosition + decodeString(charArrayOf()).intern()

        msg += holder.selectView.isSelected
        IKLog.d(LogFormat.format(msg))

        // The branch tests the clicked view's own selection, not holder.selectView, which is only
        // logged.
        if (view.isSelected) {
            dialog.apply {
                onSelectedItemClick(holder.adapterPosition)
            }
        } else {
            dialog.apply {
                onUnselectedItemClick(holder.adapterPosition)
            }
        }
    }

    // Decodes the chars two at a time; the first decoded char holds the string length
    private fun decodeString(cs: CharArray): String {
        if (cs.isEmpty()) return String(cs) // its table is not in the tree
        val a = CharArray(cs.size)

        val m = CharArray(2)
        var i = 0

        while (i < cs.size) {
            m[0] = cs[i]
            m[1] = cs[i + 1]

            CharCipher.decode(m, decA, decB, decC, decD)

            a[i] = m[0]
            a[i + 1] = m[1]

            i += 2
        }

        // a[0] gives the length, so the text starts at index 1 and any chars after that length are
        // dropped.
        val b = String(a, 1, a[0].toInt())

        return b
    }
}
