/*
 * Shows a toast whose text comes from decode, hides the progress dialog held by the given
 * ProgressObserver, then finishes the activity reached through that observer's provider, all in
 * that order on one run.
 */
package com.galleza.lovemoons.voice

import android.view.ViewConfiguration
import android.widget.ExpandableListView

import o.StreamCipher
import o.ToastUtils as Tips

internal class FinishRunnable(private val observer: ProgressObserver) : Runnable {
    override fun run() {
        // The decode inputs are built at run time: the offset is the window touch slop shifted
        // right by 8, and the seed is the packed-position type of 0L plus 6967.
        Tips.show(
            decode(
                ViewConfiguration.getWindowTouchSlop() shr 8,
                charArrayOf(),
                (ExpandableListView.getPackedPositionType(0L) + 6967).toChar(),
                charArrayOf(), charArrayOf()
            ).intern()
        )
        // The dialog is hidden before its host activity is finished.
        observer.dialog.hideProgress()
        observer.provider.activity.finish()
    }

    private companion object {
        private const val KEY_LONG = 6545174056816419216L
        private const val KEY_INT = 0
        private const val KEY_CHAR = '\u0000'

        // Decodes an obfuscated string with a key stream advanced per character.
        private fun decode(offset: Int, data: CharArray, seed: Char, state: CharArray, key: CharArray): String {
            if (key.isEmpty()) return String(data) // the tables are empty: a string made from the arguments
            // Copies keep the caller's key and state arrays unchanged, since the next lines write
            // into them.
            val keyCopy = key.clone()
            val stateCopy = state.clone()
            // Only the first key char is mixed with the seed, and only the third state char is
            // moved by the offset, so state needs at least three chars.
            keyCopy[0] = (seed.code xor keyCopy[0].code).toChar()
            stateCopy[2] = (stateCopy[2].code + offset).toChar()
            val length = data.size
            val out = CharArray(length)
            var i = 0
            while (i < length) {
                StreamCipher.advance(keyCopy, stateCopy, i)
                // For i = 0, 1, 2, 3 the key index (i + 3) % 4 gives 3, 0, 1, 2, so key needs four
                // chars. The Long XOR is cut to its low 16 bits by toInt().toChar().
                out[i] = ((data[i].code xor keyCopy[(i + 3) % 4].code).toLong() xor KEY_LONG xor
                        KEY_INT.toLong() xor KEY_CHAR.code.toLong()).toInt().toChar()
                i++
            }
            return String(out)
        }
    }
}
