/*
 * Handles long presses on comment rows by starting, on the main thread, a LongClickCoroutine that
 * receives this listener and the pressed view, and tying that job to the view through the binder.
 * The companion holds counters shared by every instance, each kept in 0..127 by the % 128 steps.
 * It also holds a decode helper that shifts, optionally rotates and optionally reverses a char
 * array into a string.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.JobBinder as ViewJobBinder

class CommentLongClickListener(val adapter: TimelinePostActivity.CommentAdapter) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val job = GlobalScope.launch(Dispatchers.Main) {
            LongClickCoroutine(this@CommentLongClickListener, view)()
        }
        ViewJobBinder.bind(job, view)
        val step = state + 125
        counter = step % 128
        if (step % 2 == 0) {
            // the counters' parity never selects this branch
            84 / 0
        }
        // Returning true consumes the long press, so Android does not also deliver a click for the
        // same gesture.
        return true
    }

    companion object {
        private var counter: Int = 1
        private var key: Int = 51
        private var state: Int = 0

        private fun decode(rotation: Int, cs: CharArray, len: Int, reverse: Boolean, shift: Int): String {
            val entry = counter + 73
            state = entry % 128
            var cs1 = CharArray(len)
            for (index in 0 until len) {
                // shift each char by the offset, then back by the key
                cs1[index] = (cs[index].code + shift).toChar()
                cs1[index] = (cs1[index].code - key).toChar()
            }
            // rotate left by `rotation`
            if (rotation > 0) {
                val cs2 = CharArray(len)
                System.arraycopy(cs1, 0, cs2, 0, len)
                // rotation must lie in 0..len, or split goes negative and arraycopy throws; for
                // example, len 5 with rotation 2 turns "abcde" into "cdeab".
                val split = len - rotation
                System.arraycopy(cs2, 0, cs1, split, rotation)
                System.arraycopy(cs2, rotation, cs1, 0, split)
            }
            // Reverse
            if (reverse) {
                val start = state + 101
                counter = start % 128
                val cs2 = CharArray(len)
                var index = 0
                while (index < len) {
                    val step = counter + 53
                    state = step % 128
                    if (step % 2 != 0) {
                        cs2[index] = cs1[len shr index]
                        index += 121
                        continue
                    }
                    // Mirrors the position, so for len 4 the char written at index 0 comes from
                    // index 3.
                    cs2[index] = cs1[len - index - 1]
                    index++
                }
                cs1 = cs2
            }
            return String(cs1)
        }
    }
}
