/*
 * Shows a fixed toast for any payment list without reading the bean; decode builds the text with
 * the object's key.
 */
package o

import o.ToastUtils as Toaster
import com.galleza.lovemoons.bean.PaymentListBean

object PaymentListToastLambda : (PaymentListBean) -> Unit {

    private val key = 5941203333312262108L

    override fun invoke(bean: PaymentListBean) {
        Toaster.show(decode(charArrayOf()).intern())
    }

    // Rebuilds an obfuscated string; the first char seeds the xor.
    private fun decode(safeParam: CharArray): String {
        val seed = safeParam[0].code
        // The output is one char shorter than the input because index 0 only seeds the xor.
        return String(CharArray(safeParam.size - 1).also { value ->
            for (i in 1 until safeParam.size) {
                value[i - 1] =
                    (safeParam[i].code xor (i * seed) xor key.toInt()).toChar()
            }
        })
    }
}
