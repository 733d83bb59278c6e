/*
 * Wraps the payment-list load as a suspend function that calls loadPayments on the given WalletApi
 * and returns its result.
 */
package o

class PaymentLoadCoroutine : suspend (WalletApi) -> Any? {

    override suspend fun invoke(api: WalletApi): Any? {
        return api.loadPayments()
    }

    // Rebuilds an obfuscated string from packed char pairs run through the block cipher.
    private fun decode(data: IntArray, length: Int): String {
        val block = CharArray(4)
        val out = CharArray(data.size shl 1)
        val roundKeys = keys.clone()
        // Each pair of ints unpacks into four chars, the high then the low 16 bits of each int.
        // The block goes through BlockCipher with the cloned round keys and false as the third
        // argument.
        for (i in data.indices step 2) {
            block[0] = (data[i] shr 16).toChar()
            block[1] = data[i].toChar()
            block[2] = (data[i + 1] shr 16).toChar()
            block[3] = data[i + 1].toChar()
            BlockCipher.process(block, roundKeys, false)
            val j = i shl 1
            out[j] = block[0]
            out[j + 1] = block[1]
            out[j + 2] = block[2]
            out[j + 3] = block[3]
        }
        // out is twice data.size long; length cuts the result to the wanted char count.
        return String(out, 0, length)
    }

    companion object {
        private val keys = intArrayOf()
    }
}
