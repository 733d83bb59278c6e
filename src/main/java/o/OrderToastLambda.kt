/*
 * Shows a fixed toast whenever a payment order arrives, ignoring the order's contents; decodeText
 * builds the message with the object's key.
 */
package o

import o.ToastUtils as Toaster
import com.galleza.lovemoons.bean.PaymentOrderBean as PaymentOrder

object OrderToastLambda : (PaymentOrder) -> Unit {

    private val key = 7692656988133090389L

    override fun invoke(order: PaymentOrder) {
        Toaster.show(decodeText(charArrayOf()).intern())
    }

    // Rebuilds an obfuscated string; the first four chars are the header.
    private fun decodeText(safeParam: CharArray): String {
        val charArray = CharCipher.transform(key, safeParam)
        // From index 4 on, each char is xored with header char j % 4 and with (j - 4) * key; the
        // four header chars are dropped from the result.
        for (j in 4 until charArray.size) {
            charArray[j] = (charArray[j].code.toLong().xor((charArray[j % 4].code)
                .toLong()).xor(((j - 4).toLong()) * key)).toInt().toChar()
        }
        return String(charArray, 4, charArray.size - 4)
    }
}
