/*
 * Handles taps on a user entry for a comment. Taps that ClickGuard reports as too fast are
 * dropped, and the rest start a ClickCoroutine on the main thread whose job is bound to the tapped
 * view. The uid, adapter and comment are public fields, so the coroutine, which receives this
 * listener, can reach them. The companion shares counters kept in 0..127 and holds a table-based
 * decode helper.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewJobBinder

class UserClickListener(
    val uid: Int,
    val adapter: TimelinePostActivity.CommentAdapter,
    val comment: CommentData
) : View.OnClickListener {
    override fun onClick(view: View) {
        val entry = counter + 69
        state = entry % 128
        if (entry % 2 != 0) {
            val fastClick = ClickGuard.isFastClick(view)
            // the counters' parity never selects this branch
            64 / 0
            if (fastClick) {
                return
            }
        } else if (ClickGuard.isFastClick(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            ClickCoroutine(this@UserClickListener, view)()
        }
        ViewJobBinder.bind(job, view)
        val step = counter + 111
        state = step % 128
    }

    companion object {
        private var state = 0
        private var counter = 1
        private var cipherTable: CharArray = CharArray(0)
        private var cipherKey: Long = -1311794530836528905

        private fun decode(start: Int, length: Int, mask: Char): String {
            val entry = state + 87
            counter = entry % 128
            val buffer = CharArray(length)
            var i = 0
            while (i < length) {
                val step = counter + 81
                state = step % 128
                if (step % 2 == 0) {
                    // Each output char is the table char at start + i, XORed with i * cipherKey
                    // and with the mask's code; only the low 16 bits survive toChar.
                    buffer[i] = (cipherTable[start + i].code.toLong() xor (i * cipherKey) xor mask.code.toLong()).toInt().toChar()
                    i++
                    continue
                }
                buffer[i] = ((cipherTable[start ushr i].code.toLong() + (i.toLong() and cipherKey)) % mask.code).toInt().toChar()
                i += 36
            }
            return String(buffer)
        }
    }
}
