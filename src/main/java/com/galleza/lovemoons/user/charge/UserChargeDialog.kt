package com.galleza.lovemoons.user.charge

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.galleza.lovemoons.bean.PaymentBean
import o.WalletApi
import o.request

/**
 * Top-up: the coins left and the coin packages (api/payment/list); a pick is paid with WeChat Pay through
 * [UserChargeModel] (an order on the server, then the pay request). Once WeChat Pay answers, the coins are
 * read again and [onCharged] lets the caller do the same.
 */
class UserChargeDialog(private val activity: FragmentActivity, private val source: String,
                       private val onCharged: () -> Unit = {}) : Dialog(activity) {

    private val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    private val balance = TextView(activity)
    private val model by lazy { ViewModelProvider(activity).get(UserChargeModel::class.java) }

    init {
        setContentView(list)
        list.addView(balance)
        activity.request(WalletApi::class.java, { loadPayments() }, success = { bean ->
            balance.text = "${bean.balance.gold}"
            bean.payments.forEach { p ->
                list.addView(TextView(activity).apply {
                    text = p.desc
                    setPadding(24, 16, 24, 16)
                    setOnClickListener { order(p) }
                })
            }
        }, successStrategy = { it.errorCode == 0 })
    }

    private fun order(p: PaymentBean) {
        model.chargeWithWeChat(activity, p) { _, _, _ ->
            activity.request(WalletApi::class.java, { loadPayments() }, success = { balance.text = "${it.balance.gold}" },
                    successStrategy = { it.errorCode == 0 })
            onCharged()
        }
    }

    fun showDialog() = show()
}
