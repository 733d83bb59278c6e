/*
 * A click listener that only writes a debug log line, with the text built by decode from an empty
 * byte array and the fixed character table.
 */
package com.galleza.lovemoons.voice.widget

import android.view.View
import com.quavatro.ingkee.logger.IKLog

internal object AdjustVolumeClickListener : View.OnClickListener {
    private val table = charArrayOf()
    private val offset = 188
    private val fromChars = true
    private val fromBytes = true

    override fun onClick(v: View?) {
        // View.combineMeasuredStates(0, 0) ORs two zero states, so base is 127 here.
        IKLog.d(decode(byteArrayOf(), null, null, View.combineMeasuredStates(0, 0) + 127).intern())
    }

    // Looks up each index, read back to front, in the table and removes the offset
    private fun decode(bytes: ByteArray?, chars: CharArray?, codes: IntArray?, base: Int): String {
        if (!fromBytes) {
            if (fromChars) {
                val length = chars!!.size
                val decoded = CharArray(length)
                for (index in 0 until length) {
                    decoded[index] = (table[chars[length - 1 - index].code - base].code - offset).toChar()
                }
                return String(decoded)
            }
            val length = codes!!.size
            val decoded = CharArray(length)
            for (index in 0 until length) {
                decoded[index] = (table[codes[length - 1 - index] - base].code - offset).toChar()
            }
            return String(decoded)
        }
        // Only this byte branch runs, since fromBytes is true, and bytes must then be non-null or
        // the !! throws.
        val length = bytes!!.size
        val decoded = CharArray(length)
        for (index in 0 until length) {
            // Each byte is signed and added to base before the lookup, so a byte of 3 with base
            // 127 reads table[130].
            decoded[index] = (table[bytes[length - 1 - index] + base].code - offset).toChar()
        }
        return String(decoded)
    }
}
