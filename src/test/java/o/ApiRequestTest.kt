package o

import app.WalletRepository
import com.galleza.lovemoons.ApiServerRule
import com.galleza.lovemoons.bean.PaymentCreateParam
import com.galleza.lovemoons.bean.PaymentOrderBean
import com.galleza.lovemoons.bean.WalletDataBean
import com.galleza.lovemoons.bean.WalletStatusBean
import com.galleza.lovemoons.http.ApiRemarkNameParam
import com.galleza.lovemoons.serverUser
import com.galleza.lovemoons.signIn
import com.galleza.lovemoons.viewmodel.RemarkViewModel
import com.galleza.lovemoons.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AccountRoutes

/**
 * The app's own request code reaches its API server (the stand-in in stubs/server) through ApiClient as the
 * network module sets it up at start: the host that the app's setting (asset raw_config.json) names, and the
 * interceptor that puts the signed-in session on each request. The answers follow what it sent.
 */
@RunWith(RobolectricTestRunner::class)
class ApiRequestTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun remarkNameIsReadBack() {
        val me = signIn(serverUser())
        val peer = serverUser()
        val remarks = RemarkViewModel()
        var saved = false
        remarks.postRemarkData(ApiRemarkNameParam(me.id, peer.id, "Bo", "met at the park")) { saved = true }
        waitUntil("the remark name to be set") { saved }

        remarks.getRemarkData(peer.id)
        waitUntil("the remark name") { remarks.getRemarkData().value != null }
        val remark = remarks.getRemarkData().value!!
        assertEquals("Bo", remark.name)
        assertEquals("met at the park", remark.description)
    }

    @Test
    fun walletFollowsPayment() {
        signIn(serverUser())
        assertEquals(0, balance().gold)
        assertFalse(status().haveCharged)

        // the app's payment request makes an order (product 1: 60 coins); an order stays unpaid until paid
        var order: PaymentOrderBean? = null
        ApiClient.launchRequest(WalletApi::class.java, PaymentCreateCoroutine(PaymentCreateParam(1, "alipay")),
            success = { @Suppress("UNCHECKED_CAST") order = (it as ApiResponse<PaymentOrderBean>).data })
        waitUntil("the order") { order != null }
        assertEquals(0, balance().gold)

        AccountRoutes.markPaid(order!!.order)
        assertEquals(60, balance().gold)
        assertTrue(status().haveCharged)
    }

    /** The balance as the app's wallet repository reads it. */
    private fun balance(): WalletDataBean {
        var wallet: WalletDataBean? = null
        WalletRepository.fetchWalletData { wallet = it }
        waitUntil("the wallet") { wallet != null }
        return wallet!!
    }

    private fun status(): WalletStatusBean {
        var status: WalletStatusBean? = null
        WalletRepository.fetchWalletStatus { status = it }
        waitUntil("the wallet status") { status != null }
        return status!!
    }
}
