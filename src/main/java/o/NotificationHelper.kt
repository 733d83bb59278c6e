/*
 * Posts and clears notifications through one shared instance, whose NotificationManager comes
 * lazily from ManagerProvider. Any exception the manager throws is swallowed. The companion also
 * keeps a table and key for XOR-decoding chars.
 */
package o

import android.app.Notification

class NotificationHelper private constructor() {

    /**
     * The first show or cancelAll runs ManagerProvider, which also registers the channel.
     */
    private val notificationManager by lazy(ManagerProvider)

    companion object {
        private var decodeTable: CharArray = CharArray(0)

        private var decodeKey: Long = -6907931004098583449L

        private val instance = NotificationHelper()

        @JvmStatic
        fun getInstance() = instance

        // XOR-decodes `length` chars of the table starting at `k2`
        private fun stringFromChars(k1: Char, k2: Int, length: Int): String {
            val out = CharArray(length)
            for (idx in 0 until length) {
                // Each char is XORed with its index times decodeKey, then with k1's code, so index
                // 0 is XORed only with k1.
                val value = decodeTable[k2 + idx].toLong() xor (idx.toLong() * decodeKey)
                out[idx] = (value.toInt() xor k1.code).toChar()
            }
            return String(out)
        }
    }

    fun show(id: Int, notification: Notification) {
        try {
            notificationManager.notify(id, notification)
        } catch (ignored: Exception) {
        }
    }

    fun cancelAll() {
        try {
            notificationManager.cancelAll()
        } catch (ignored: Exception) {
        }
    }
}
