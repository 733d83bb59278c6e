package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.LoginManager
import com.galleza.lovemoons.hall.HallFragment
import com.galleza.lovemoons.view.HomeBannerView
import com.quavatro.ingkee.entity.account.LoginResultModel
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.AccountRoutes
import stubs.ApiServer
import stubs.ApiStore

/** The home screen's tabs show what the API server (the stand-in) holds, and the match tab reaches it. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    @Before
    fun start() {
        ApiServer.start()
    }

    @After
    fun stop() {
        LoginManager.getInstance().logout()
        ApiServer.stop()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // the app's clock goes on with the wait
            Thread.sleep(20)
        }
    }

    private fun user(nick: String) = ApiStore.User(ApiServer.store.newUid(), "").apply {
        this.nick = nick
        ApiServer.store.users[id] = this
    }

    /** Signs in at the stand-in with the code it issues, and hands the session to the app's LoginManager. */
    private fun signIn(phone: String): Int {
        val http = OkHttpClient()
        fun post(path: String, json: String) = http.newCall(Request.Builder().url(ApiServer.HOST + "/" + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        post("api/user/account/phone_code", """{"phone":"$phone"}""")
        val answer = post("api/user/account/phone_login", """{"phone":"$phone","code":"${AccountRoutes.issuedCode(phone)}"}""")
        val login = LoginResultModel().apply { uid = answer["uid"].asInt; session = answer["session"].asString }
        assertTrue(LoginManager.getInstance().login(login))
        return login.uid
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun hallListsTheUsersTheServerHolds() {
        val ann = user("Ann").apply { birth = "2000-01-02"; location = "Lisbon" }
        user("Bob")
        ApiServer.store.banners.add(HallFragment.BANNER_TYPE to ApiServer.HOST + "/banner.png")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.hallRecyclerView)
        val adapter = list.adapter as HallFragment.HallAdapter
        waitFor("the recommended users") { adapter.items().size == 2 }
        assertEquals(listOf("Ann", "Bob"), adapter.items().map { it.getNick() })
        assertEquals(ann.id, adapter.items()[0].getUid())
        waitFor("the users' cards") { texts(list).containsAll(listOf("Ann", "Bob")) }
        assertEquals(View.GONE, home.findViewById<View>(R.id.hallEmpty).visibility)
        waitFor("the hall's banner") { (list.getChildAt(0) as? HomeBannerView)?.adapter?.count == 1 }
    }

    @Test
    fun matchStartedFromTheTabReachesTheServer() {
        val me = signIn("13800000001")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_match).performClick()
        val button = home.findViewById<TextView>(R.id.speedMatchButton)
        val status = home.findViewById<TextView>(R.id.tvSpeedStatus)

        button.performClick()
        waitFor("the server to hold the match") { synchronized(ApiServer.store) { me in ApiServer.store.voiceWaiting } }
        waitFor("the tab to show the match") { status.text == home.getString(R.string.speed_match_matching) }
        assertEquals(home.getString(R.string.speed_match_cancel), button.text)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // past the click guard
        button.performClick()
        waitFor("the server to drop the match") { synchronized(ApiServer.store) { me !in ApiServer.store.voiceWaiting } }
        waitFor("the tab to show no match") { status.text == home.getString(R.string.speed_match_idle) }
        assertFalse(synchronized(ApiServer.store) { ApiServer.store.matches.isNotEmpty() })
    }

    @Test
    fun mineShowsTheSignedInUserAndOpensTheSettings() {
        val me = signIn("13800000002")
        ApiServer.store.user(me).apply { nick = "Cleo"; description = "hello" }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_mine).performClick()

        waitFor("the user's card") { home.findViewById<TextView>(R.id.mineNick).text == "Cleo" }
        assertEquals(home.getString(R.string.mine_uid, me), home.findViewById<TextView>(R.id.mineUid).text.toString())
        home.findViewById<View>(R.id.mineSettings).performClick()
        assertEquals(NotifySettingActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
