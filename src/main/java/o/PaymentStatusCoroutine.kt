/*
 * Sends a payment status report through WalletApi. The order is signed with PaymentUtils.key, the
 * status gets a decoded prefix, and result is passed on unchanged. decode slices the companion
 * table, optionally rebuilds the chars from bits, then rotates, reverses and shifts them in that
 * order.
 */
package o

import android.view.KeyEvent

class PaymentStatusCoroutine(
    private val order: String,
    private val status: String,
    private val result: String
) : suspend (WalletApi) -> Any? {

    override suspend fun invoke(api: WalletApi): Any? {
        // KeyEvent.metaStateHasNoModifiers(0) is true, since a zero meta state has no modifier
        // keys, so decode reverses the slice.
        return api.sendStatus(PaymentUtils.sign(PaymentUtils.key, order), decode(intArrayOf(), KeyEvent.metaStateHasNoModifiers(0), byteArrayOf()).intern() + status, result)
    }

    // Rebuilds an obfuscated string from a slice of the table.
    private fun decode(key: IntArray, reverse: Boolean, bits: ByteArray?): String {
        // the table is empty in this tree: nothing to decode
        if (key.isEmpty()) return ""
        val from = key[0]
        val to = key[1]
        // shift is read from key[2] and cut from key[3]; the shift step below uses key[2]
        // directly.
        val shift = key[2]
        val cut = key[3]
        var chars = table.copyOfRange(from, from + to)
        if (bits != null) {
            val decoded = CharArray(to)
            for (i in 0 until to) {
                // Each char becomes twice its table value, plus 1 when bits[i] is 1, minus the
                // previously decoded char.
                decoded[i] = if (bits[i] == 1.toByte()) ((chars[i].code shl 1) + 1 - (if (i == 0) 0 else decoded[i - 1].code)).toChar() else ((chars[i].code shl 1) - (if (i == 0) 0 else decoded[i - 1].code)).toChar()
            }
            chars = decoded
        }
        if (cut > 0) {
            val tmp = CharArray(to)
            chars.copyInto(tmp, 0, 0, to)
            val split = to - cut
            // The first cut chars move to the end and the rest move to the front.
            tmp.copyInto(chars, split, 0, cut)
            tmp.copyInto(chars, 0, cut, split + cut)
        }
        if (reverse) {
            val reversed = CharArray(to)
            for (i in 0 until to) {
                // Reversal runs after the rotation, so swapping these steps would give a different
                // string.
                reversed[i] = chars[to - 1 - i]
            }
            chars = reversed
        }
        if (shift > 0) {
            for (i in 0 until to) {
                chars[i] = (chars[i].code - key[2]).toChar()
            }
        }
        return String(chars)
    }

    companion object {
        private val table = charArrayOf()
    }
}
