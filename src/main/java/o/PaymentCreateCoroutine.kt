/*
 * Wraps a payment-creation request as a suspend function: invoking it with a WalletApi calls
 * createPayment with the stored param and returns the result unchanged. decode works only on the
 * companion table and the key array it is given.
 */
package o

import com.galleza.lovemoons.bean.PaymentCreateParam

class PaymentCreateCoroutine(private val param: PaymentCreateParam) :
    suspend (WalletApi) -> Any? {

    override suspend fun invoke(api: WalletApi): Any? {
        return api.createPayment(param)
    }

    // Rebuilds an obfuscated string from a slice of the table.
    private fun decode(key: IntArray, reverse: Boolean, bits: ByteArray?): String {
        // key holds the slice start at index 0 and the slice length at index 1, the shift at index
        // 2 and the rotation count at index 3.
        val from = key[0]
        val to = key[1]
        val cut = key[3]
        val shift = key[2]
        var chars = table.copyOfRange(from, from + to)
        if (bits != null) {
            val decoded = CharArray(to)
            for (i in 0 until to) {
                // With bits, each char is doubled, plus 1 where bits[i] is 1, minus the previous
                // decoded char: chars 5 then 7 with bits 1, 0 give 11 then 3.
                decoded[i] = if (bits[i] == 1.toByte()) ((chars[i].code shl 1) + 1 - (if (i == 0) 0 else decoded[i - 1].code)).toChar() else ((chars[i].code shl 1) - (if (i == 0) 0 else decoded[i - 1].code)).toChar()
            }
            chars = decoded
        }
        if (cut > 0) {
            val tmp = CharArray(to)
            chars.copyInto(tmp, 0, 0, to)
            // This rotates left by cut: with to 5 and cut 2, "abcde" becomes "cdeab".
            val split = to - cut
            tmp.copyInto(chars, split, 0, cut)
            tmp.copyInto(chars, 0, cut, split + cut)
        }
        if (reverse) {
            val reversed = CharArray(to)
            for (i in 0 until to) {
                reversed[i] = chars[to - 1 - i]
            }
            chars = reversed
        }
        // The shift is applied last, after rotation and reversal, and only when it is positive.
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
