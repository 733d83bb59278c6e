package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.LoginManager
import com.quavatro.ingkee.entity.account.LoginResultModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import stubs.ApiStore

/**
 * A user's page opened for a uid (UserInfoActivity.Builder) shows that user's profile as the API server holds it
 * (api/user/info through the app's user repository), and offers to report them.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    @Before
    fun start() {
        ApiServer.start()
    }

    @After
    fun stop() {
        ApiServer.stop()
    }

    @Test
    fun profilePageShowsTheServersProfile() {
        val store = ApiServer.store
        val me = ApiStore.User(store.newUid(), "13800000021").also { store.users[it.id] = it }
        val other = ApiStore.User(store.newUid(), "13800000022").apply {
            nick = "Mira"
            description = "Jazz on Sundays"
            location = "Lyon"
        }.also { store.users[it.id] = it }
        store.sessions["profile-test-session"] = me.id
        LoginManager.getInstance().login(LoginResultModel().apply { uid = me.id; session = "profile-test-session" })

        val app = RuntimeEnvironment.getApplication()
        UserInfoActivity.Builder(app, other.id).start()
        val intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()

        val nick = page.findViewById<TextView>(R.id.userInfoNick)
        val deadline = System.currentTimeMillis() + 10_000
        while (nick.text.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Mira", nick.text.toString())
        assertEquals("Jazz on Sundays", page.findViewById<TextView>(R.id.userInfoDescription).text.toString())
        assertEquals("Lyon", page.findViewById<TextView>(R.id.userInfoBase).text.toString())

        val action = page.findViewById<TextView>(R.id.userInfoAction)
        assertEquals(page.getString(R.string.user_info_report), action.text.toString())
        action.performClick()
        val report = shadowOf(page).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, report.component?.className)
        assertEquals(other.id, report.getIntExtra("uid", 0))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.userInfoAvatar).visibility)
    }
}
