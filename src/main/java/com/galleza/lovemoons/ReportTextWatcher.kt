/*
 * Caps edited text at 100 chars: when a change leaves more, a decoded toast is shown and the
 * excess is deleted.
 */
package com.galleza.lovemoons

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewConfiguration
import o.ToastUtils as ToastUtil

class ReportTextWatcher : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            val content = s.length
            if (content > 100) {
                // The shift passed to decode is computed from the touch slop at call time.
                ToastUtil.show(decode(byteArrayOf(), null, null, 127 - (ViewConfiguration.getTouchSlop() shr 8)).intern())
                // Deleting from 100 to the current length keeps the first 100 chars, so a 130-char
                // text loses 30. The delete fires this watcher again, but the length is then 100,
                // so the check fails and no loop follows.
                s.delete(100, content)
            }
        }
    }

    companion object {
        private val table = charArrayOf()
        private const val OFFSET = 152
        private val readBytes = true
        private val readChars = true

        // Reads the indices back to front and maps each one through the table.
        private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, shift: Int): String {
            if (readBytes) {
                val length = bytes!!.size
                val out = CharArray(length)
                for (i in 0 until length) {
                    // Each index is shift added to a byte taken from the end, and OFFSET is taken
                    // off the table char; with three bytes, out[0] uses bytes[2].
                    out[i] = table[bytes[length - 1 - i] + shift] - OFFSET
                }
                return String(out)
            }
            if (readChars) {
                val length = chars!!.size
                val out = CharArray(length)
                for (i in 0 until length) {
                    // The char and int branches subtract shift from each index instead of adding
                    // it.
                    out[i] = table[chars[length - 1 - i].code - shift] - OFFSET
                }
                return String(out)
            }
            val length = ints!!.size
            val out = CharArray(length)
            for (i in 0 until length) {
                out[i] = table[ints[length - 1 - i] - shift] - OFFSET
            }
            return String(out)
        }
    }
}
