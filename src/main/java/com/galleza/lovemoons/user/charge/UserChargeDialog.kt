package com.galleza.lovemoons.user.charge

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.bean.PaymentCreateParam
import o.ToastUtils
import o.WalletApi
import o.request

/**
 * Top-up: the coin packages (api/payment/list); a pick makes an order (api/payment/create). The payment
 * itself (Alipay / WeChat Pay) is not in this tree, so an order stays unpaid; [onCharged] lets the caller
 * read the balance again once the order is made.
 */
class UserChargeDialog(private val activity: FragmentActivity, private val source: String,
                       private val onCharged: () -> Unit = {}) : Dialog(activity) {

    private val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    init {
        setContentView(list)
        activity.request(WalletApi::class.java, { loadPayments() }, success = { bean ->
            list.addView(TextView(activity).apply { text = "${bean.balance.gold}" })
            bean.payments.forEach { p ->
                list.addView(TextView(activity).apply {
                    text = p.desc
                    setPadding(24, 16, 24, 16)
                    setOnClickListener { order(p.id) }
                })
            }
        }, successStrategy = { it.errorCode == 0 })
    }

    private fun order(id: Int) {
        activity.request(WalletApi::class.java, { createPayment(PaymentCreateParam(id, source)) }, success = {
            ToastUtils.show(it.data?.order ?: "")
            onCharged()
        })
    }

    fun showDialog() = show()
}
