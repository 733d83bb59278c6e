/*
 * Event handler that passes two strings built by decode to its base constructor. When a message
 * arrives it logs a decoded, formatted line through IKLog and then runs the onNew callback.
 */
package common

import android.view.KeyEvent
import android.webkit.URLUtil
import com.quavatro.ingkee.logger.IKLog
import app.EventHandler as JsonEventHandler
import org.json.JSONObject

class NewEventHandler(private val onNew: () -> Unit) : JsonEventHandler(
    decode(intArrayOf(), !URLUtil.isDataUrl("data:"), byteArrayOf()).intern(),
    decode(intArrayOf(), !URLUtil.isHttpUrl("http://"), byteArrayOf()).intern()) {

    companion object {
        /**
         * decode copies from this array, so it must be set before decode runs; the companion init
         * fills it first.
         */
        private lateinit var table: CharArray

        init {
            initTable()
        }

        @JvmStatic
        internal fun initTable() {
            table = charArrayOf()
        }

        // Rebuilds a string from a slice of the table: bit expansion, rotation, reversal and shift.
        private fun decode(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // params must hold at least four ints: start offset in table, length, per-character
            // shift and left rotation count.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]

            var chars = CharArray(length)
            System.arraycopy(table, offset, chars, 0, length)
            // Each output char is twice the input code, plus one when its bit is 1, minus the
            // previous output. For codes 50 and 60 with bits 1 and 0, the outputs are 101 and 19.
            if (bits != null) {
                val expanded = CharArray(length)
                var previous = '\u0000'
                for (i in 0 until length) {
                    expanded[i] =
                        if (bits[i].toInt() == 1) ((chars[i].code shl 1) + 1 - previous.code).toChar()
                        else ((chars[i].code shl 1) - previous.code).toChar()
                    previous = expanded[i]
                }
                chars = expanded
            }
            // Rotates left by rotation places: "abc" rotated by 1 becomes "bca".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val rest = length - rotation
                System.arraycopy(copy, 0, chars, rest, rotation)
                System.arraycopy(copy, rotation, chars, 0, rest)
            }
            // Reversal comes after rotation, so swapping these two steps gives a different string.
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            // The shift is subtracted last, after the chars are in their final order.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - shift).toChar()
                }
            }
            return String(chars)
        }
    }

    /**
     * obj is not read; every message produces the same log line and one onNew call.
     */
    override fun handleMessage(obj: JSONObject) {
        IKLog.i(LogFormatter.format(decode(intArrayOf(), !KeyEvent.metaStateHasNoModifiers(0),
            byteArrayOf()).intern()))
        onNew()
    }
}
