/*
 * Wraps two WalletApi calls in the shared request helper: creating a top-up order and reporting a
 * pay SDK's outcome for it.
 */
package common

import com.galleza.lovemoons.bean.PaymentCreateParam
import com.galleza.lovemoons.bean.PaymentOrderBean
import o.ApiResponse
import o.PaymentCreateCoroutine
import o.PaymentStatusCoroutine
import o.WalletApi
import o.request

/** Coin top-up orders on o.WalletApi: an order is made (api/payment/create), a pay SDK's answer reported (api/payment/status). */
object PaymentRepository {

    fun createOrder(id: Int, payType: String, couponId: Int, callback: (PaymentOrderBean) -> Unit) {
        request(WalletApi::class.java, { PaymentCreateCoroutine(PaymentCreateParam(id, payType, couponId))(it) }, success = {
            ((it as? ApiResponse<*>)?.data as? PaymentOrderBean)?.let(callback)
        })
    }

    fun reportPayResult(order: String, status: String, result: String) {
        request(WalletApi::class.java, { PaymentStatusCoroutine(order, status, result)(it) })
    }
}
