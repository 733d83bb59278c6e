/*
 * Pairs a priority with a factory that, given a FragmentActivity and a CoroutineScope, starts
 * building a QueueDialog and returns it as a Deferred. Two actions are equal only when both the
 * priority and the factory function object are equal, and hashCode is built from the same two
 * fields so it stays consistent with equals. toString places the priority and the factory between
 * three text pieces, each produced by decodeString from a runtime-computed offset.
 */
package o

import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class DialogAction(val priority: Int, val createDialogAction: (FragmentActivity, CoroutineScope) -> Deferred<QueueDialog>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogAction) return false
        return priority == other.priority && createDialogAction == other.createDialogAction
    }

    override fun hashCode(): Int {
        var result = priority
        // Standard 31-multiplier combination, e.g. priority 2 and a function hash h give 62 + h.
        result = 31 * result + createDialogAction.hashCode()
        return result
    }

    override fun toString(): String {
        return decodeString(byteArrayOf(), null, null, (126 - TextUtils.lastIndexOf("", '0'))).intern() + priority + decodeString(byteArrayOf(), null, null, (127 - (ViewConfiguration.getScrollBarSize() shr 8))).intern() + createDialogAction + decodeString(byteArrayOf(), null, null, (127 - (Process.myPid() shr 22))).intern()
    }

    // Builds a string by reading the encoded indices back to front and looking them up in the char table.
    private fun decodeString(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
        // Every decoded char is looked up in this table and then lowered by shift.
        val table = keyChars
        // With both flags at their initial true values the byte path is the one taken; the bytes
        // array must then be non-null, or the !! throws.
        if (readBytes) {
            val length = bytes!!.size
            val out = CharArray(length)
            for (i in 0 until length) {
                // Output runs back to front, so input [a, b, c] yields chars for c, b, a; the byte
                // path adds offset while the other two paths subtract it.
                out[i] = table[bytes[length - 1 - i] + offset] - shift
            }
            return String(out)
        }
        if (readChars) {
            val length = chars!!.size
            val out = CharArray(length)
            for (i in 0 until length) {
                out[i] = table[chars[length - 1 - i].code - offset] - shift
            }
            return String(out)
        }
        val length = ints!!.size
        val out = CharArray(length)
        for (i in 0 until length) {
            out[i] = table[ints[length - 1 - i] - offset] - shift
        }
        return String(out)
    }

    companion object {
        private val keyChars = charArrayOf()
        /**
         * Subtracted from every table char after lookup.
         */
        private const val shift = 55
        private var readBytes = true
        private var readChars = true
    }
}
