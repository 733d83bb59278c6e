package o

import com.galleza.lovemoons.http.ApiRemarkNameParam
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.AccountRoutes
import stubs.ApiServer
import java.io.InputStreamReader

/**
 * The app's own request code reaches its API server (the stand-in in stubs/server) at the host that the
 * app's setting (asset raw_config.json) names, and the answers follow what it sent.
 */
@RunWith(RobolectricTestRunner::class)
class ApiRequestTest {

    private val http = OkHttpClient()

    @Before
    fun start() {
        ApiServer.start()
    }

    @After
    fun stop() {
        ApiServer.stop()
    }

    /** The app host of the setting, as the app's asset holds it. */
    private fun appHost(): String {
        val assets = RuntimeEnvironment.getApplication().assets
        val config = InputStreamReader(assets.open("raw_config.json")).use { JsonParser.parseReader(it) }.asJsonObject
        return config["data"].asJsonObject["App"].asString
    }

    private fun post(url: String, json: String) = http.newCall(Request.Builder().url(url)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }

    /**
     * Signs in with the code the sign-in stand-in issues; the session goes on every request as uid and sid
     * (the app's common-parameter interceptor is not in the build yet).
     */
    private fun signIn(host: String, phone: String): Pair<OkHttpClient, Int> {
        post("$host/api/user/account/phone_code", """{"phone":"$phone"}""")
        val code = AccountRoutes.issuedCode(phone)
        val login = JsonParser.parseString(post("$host/api/user/account/phone_login", """{"phone":"$phone","code":"$code"}""")).asJsonObject
        val uid = login["uid"].asInt
        val sid = login["session"].asString
        return OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().addQueryParameter("uid", uid.toString()).addQueryParameter("sid", sid).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build() to uid
    }

    private fun <T> service(host: String, client: OkHttpClient, api: Class<T>): T = Retrofit.Builder().baseUrl("$host/")
            .client(client).addConverterFactory(GsonConverterFactory.create()).build().create(api)

    @Test
    fun remarkNameIsReadBack() {
        val host = appHost()
        val (client, me) = signIn(host, "13800000002")
        val peer = signIn(host, "13800000003").second
        val remarks = service(host, client, RemarkNameApi::class.java)
        runBlocking {
            assertEquals(0, remarks.setRemarkName(ApiRemarkNameParam(me, peer, "Bo", "met at the park")).errorCode)
            val remark = remarks.getRemarkName(me, peer).data
            assertEquals("Bo", remark.name)
            assertEquals("met at the park", remark.description)
        }
    }

    @Test
    fun walletFollowsPayment() {
        val host = appHost()
        val client = signIn(host, "13800000001").first
        val wallet = service(host, client, WalletApi::class.java)

        runBlocking {
            assertEquals(0, wallet.getBalance().data.gold)
            assertFalse(wallet.queryStatus().data.haveCharged)
        }

        val order = JsonParser.parseString(client.newCall(Request.Builder().url("$host/api/payment/create?id=1")
                .post(ByteArray(0).toRequestBody()).build()).execute().use { it.body!!.string() })
                .asJsonObject["data"].asJsonObject["order"].asString
        runBlocking {
            // an order stays unpaid until paid
            assertEquals(0, wallet.getBalance().data.gold)
        }

        AccountRoutes.markPaid(order)
        runBlocking {
            val balance = wallet.getBalance()
            assertEquals(0, balance.errorCode)
            assertEquals(60, balance.data.gold)
            assertTrue(wallet.queryStatus().data.haveCharged)
        }
    }
}
