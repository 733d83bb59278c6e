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
import org.robolectric.RuntimeEnvironment
import stubs.AccountRoutes
import java.io.BufferedReader
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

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

    /** An upload's body is sent again when OkHttp retries it on a new connection (a kept-alive one closed unanswered). */
    @Test
    fun aRetriedPostSendsItsBodyAgain() {
        RuntimeEnvironment.getApplication()
        ServerSocket(0, 5, InetAddress.getLoopbackAddress()).use { peer ->
            val url = "http://127.0.0.1:${peer.localPort}/up"
            val bodies = LinkedBlockingQueue<String>()
            val answer = "HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".toByteArray()
            thread(isDaemon = true) {
                // the first connection answers one request, then reads the next and closes; the second answers
                peer.accept().use { first ->
                    val input = first.getInputStream().bufferedReader()
                    bodies += readBody(input)
                    first.getOutputStream().write(answer)
                    bodies += readBody(input)
                }
                peer.accept().use { second ->
                    bodies += readBody(second.getInputStream().bufferedReader())
                    second.getOutputStream().write(answer)
                }
            }
            GetRequest(url).execute().close()
            PostRequest(url).bytes("hello".toByteArray()).execute().use { assertEquals(200, it.code) }
            assertEquals(listOf("", "hello", "hello"), bodies.toList())
        }
    }

    /** Reads one request's head from [input] and returns its body (Content-Length bytes). */
    private fun readBody(input: BufferedReader): String {
        var length = 0
        while (true) {
            val line = input.readLine() ?: break
            if (line.isEmpty()) break
            if (line.startsWith("Content-Length:", ignoreCase = true)) length = line.substringAfter(':').trim().toInt()
        }
        val body = CharArray(length)
        var read = 0
        while (read < length) read += input.read(body, read, length - read).also { if (it < 0) return String(body, 0, read) }
        return String(body)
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
