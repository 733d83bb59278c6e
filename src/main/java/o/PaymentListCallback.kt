/*
 * Passes a payment-list bean on to call when errorCode is 0; otherwise it shows a toast with
 * errorMsg, or with decoded fallback text if errorMsg is blank.
 */
package o

import o.ToastUtils as Toaster
import com.galleza.lovemoons.bean.PaymentListBean

class PaymentListCallback(private val call: (PaymentListBean) -> Unit) :
    (PaymentListBean) -> Unit {

    override fun invoke(bean: PaymentListBean) {
        if (bean.errorCode != 0) {
            Toaster.show(bean.errorMsg.ifBlank {
                decode(charArrayOf()).intern()
            })
        } else {
            call(bean)
        }
    }

    // Rebuilds an obfuscated string; the first char seeds the xor.
    private fun decode(safeParam: CharArray): String {
        val seed = safeParam[0].code
        return String(CharArray(safeParam.size - 1).also { value ->
            for (i in 1 until safeParam.size) {
                // Char i is xored with i * seed and with the low 32 bits of key, and the result
                // keeps 16 bits; the seed char itself is left out of the output.
                value[i - 1] =
                    (safeParam[i].code xor (i * seed) xor key.toInt()).toChar()
            }
        })
    }

    companion object {
        private const val key = 4144987024341848963L
    }
}
