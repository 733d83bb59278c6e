/*
 * Filters a payment-order response. A nonzero errorCode shows a toast with errorMsg, or with
 * decoded fallback text when errorMsg is blank. Only a zero errorCode passes the response on to
 * call. decode maps indices through the companion table, reading them back to front.
 */
package o

import o.ToastUtils as Toaster
import android.graphics.drawable.Drawable
import com.galleza.lovemoons.bean.PaymentOrderBean

class OrderResultCallback(private val call: (ApiResponse<PaymentOrderBean>) -> Unit) :
    (ApiResponse<PaymentOrderBean>) -> Unit {

    override fun invoke(order: ApiResponse<PaymentOrderBean>) {
        if (order.errorCode != 0) {
            Toaster.show(order.errorMsg.ifBlank {
                // resolveOpacity(0, 0) returns 0 because both arguments match, so the offset
                // passed to decode is 127.
                decode(
                    byteArrayOf(),
                    null,
                    null,
                    Drawable.resolveOpacity(0, 0) + 127
                ).intern()
            })
        } else {
            call(order)
        }
    }

    // Rebuilds an obfuscated string from reversed indices into the table.
    private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
        // readBytes and readChars are both true in the companion, so the byte path runs; the char
        // and int paths are reached only if those flags change.
        if (readBytes) {
            val size = bytes!!.size
            val array = CharArray(size)
            for (i in 0 until size) {
                // Output position i takes the table entry at bytes[size - 1 - i] plus offset, so
                // the order is reversed; each entry is then lowered by shift (14).
                array[i] = (table[bytes[size - 1 - i] + offset].code - shift).toChar()
            }
            return String(array)
        }
        if (readChars) {
            val size = chars!!.size
            val array = CharArray(size)
            for (i in 0 until size) {
                array[i] = (table[chars[size - 1 - i].code - offset].code - shift).toChar()
            }
            return String(array)
        }
        val size = ints!!.size
        val array = CharArray(size)
        for (i in 0 until size) {
            array[i] = (table[ints[size - 1 - i] - offset].code - shift).toChar()
        }
        return String(array)
    }

    companion object {
        private val table = charArrayOf()
        private const val shift = 14
        private val readBytes = true
        private val readChars = true
    }
}
