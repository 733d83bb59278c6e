/*
 * Handles view clicks by first asking the click guard whether to skip the click, then launching an
 * empty coroutine on the main dispatcher and binding that job to the clicked view. Between launch
 * and binding it rebuilds a string from the key table via decode and interns it. Two counters in
 * the companion are shared by every instance and are stepped modulo 128 by both onClick and
 * decode, so their values depend on the order of earlier calls.
 */
package com.galleza.lovemoons.view

import android.view.KeyEvent
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickChecks
import util.JobBinder as ViewJobs

class QualificationClickListener(
    private val wallView: IMGiftWallView
) : View.OnClickListener {

    /**
     * State here is shared across all listener instances, and once updated the counters stay in
     * 0..127.
     */
    companion object {
        private val keyChars = charArrayOf('v', '\u6ffc', '\udf4f', '\u4ec8')
        private const val keyMask: Long = 6914504853700112277L

        private var urlState: Int = 0
        private var numState: Int = 1
    }

    override fun onClick(view: View) {
        // Example: with urlState 0, point is 113, so numState becomes 113 and the odd parity takes
        // the else branch.
        val point = urlState + 113
        numState = point % 128
        val builder : Boolean = ClickChecks.shouldIgnoreClick(view)
        if ((point % 2 == 0)) {
            (null as Array<Any>).size
            if ((builder)) {
                return
            }
        } else {
            if (((builder))) return
        }
        val buttonDate = GlobalScope.launch(Dispatchers.Main) {
        }
        // normalizeMetaState(0) yields 0, so init is 0 and length is 4, which reads every entry of
        // keyChars.
        decode(KeyEvent.normalizeMetaState(0), 4 - KeyEvent.normalizeMetaState(0), (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()).intern()
        ViewJobs.bindToView(buttonDate, view)
        numState = ((urlState + 73) % 128)
    }

    // Decodes a string from the key table by xor-ing each char with the position-scaled mask.
    private fun decode(init: Int, length: Int, index: Char): String {
        // Requires init + length to be at most keyChars.size, or the loop indexes past the table.
        val urlPoint = numState + 93
        urlState = urlPoint % 128
        val chars = CharArray(length)
        val child: Int = numState + 125
        urlState = child % 128
        for (i in 0 until length) {
            // The mask term is (i * keyMask) truncated to its low 32 bits, so for i = 0 it is 0
            // and the first char is just the key char xor index.
            chars[i] = (keyChars[init + i].toInt() xor (i * keyMask).toInt() xor index.toInt()).toChar()
        }
        return String(chars)
    }
}
