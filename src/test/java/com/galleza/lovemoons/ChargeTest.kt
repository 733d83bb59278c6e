package com.galleza.lovemoons

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.user.charge.UserChargeDialog
import com.galleza.lovemoons.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.AccountRoutes
import stubs.ApiServer

/**
 * A coin package picked in the top-up dialog makes an order on the server and goes to WeChat Pay; the order
 * stays unpaid and the coins unchanged until billing pays it; WeChat Pay's answer then has the app report it
 * and show the new balance.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun topUpStaysUnpaidUntilPaidThenShowsNewBalance() {
        val me = signIn(serverUser().apply { gold = 20 })
        installWeChat()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = UserChargeDialog(activity, "gift").apply { showDialog() }
        val list = dialog.window!!.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val balance = list.getChildAt(0) as TextView
        waitUntil("the packages") { list.childCount > 1 && balance.text.toString() == "20" }

        (1 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "60" }.performClick()
        // the server has the order before the app has its answer (which sets the pay result listener): wait for both
        waitUntil("the order") { ApiServer.store.orders.values.any { it.uid == me.id } && WXPayEntryActivity.resultListener != null }
        val order = ApiServer.store.orders.values.first { it.uid == me.id }
        assertFalse(order.paid)
        assertEquals(20, me.gold)

        AccountRoutes.markPaid(order.id)
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().onResp(PayResp().apply { errCode = 0 })
        waitUntil("the new balance") { balance.text.toString() == "80" && order.reported != null }
    }
}
