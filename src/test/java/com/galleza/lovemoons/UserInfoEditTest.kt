package com.galleza.lovemoons

import android.os.Looper
import android.widget.EditText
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
 * One's own page offers the editor; a nick and self-description changed there and saved reach the server
 * (api/user/update_profile) and the profile shows them.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoEditTest {

    @Before
    fun start() {
        ApiServer.start()
    }

    @After
    fun stop() {
        ApiServer.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun savedProfileReachesTheServer() {
        val store = ApiServer.store
        val me = ApiStore.User(store.newUid(), "13800000051").apply { nick = "Ada" }.also { store.users[it.id] = it }
        store.sessions["edit-test-session"] = me.id
        LoginManager.getInstance().login(LoginResultModel().apply { uid = me.id; session = "edit-test-session" })

        val app = RuntimeEnvironment.getApplication()
        UserInfoActivity.Builder(app, me.id).start()
        val page = Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { page.findViewById<TextView>(R.id.userInfoNick)?.text?.isNotEmpty() == true }
        val action = page.findViewById<TextView>(R.id.userInfoAction)
        assertEquals(page.getString(R.string.user_info_edit), action.text.toString())

        action.performClick()
        waitFor { page.findViewById<EditText>(R.id.userInfoEditNick)?.text?.toString() == "Ada" }
        page.findViewById<EditText>(R.id.userInfoEditNick).setText("Ada L.")
        page.findViewById<EditText>(R.id.userInfoEditDescription).setText("Engines and poems")
        page.findViewById<TextView>(R.id.userInfoEditSave).performClick()
        waitFor { store.users[me.id]!!.description.isNotEmpty() }

        assertEquals("Ada L." to "Engines and poems", store.users[me.id]!!.nick to store.users[me.id]!!.description)
        page.findViewById<TextView>(R.id.userInfoEditBack).performClick()
        waitFor { page.findViewById<TextView>(R.id.userInfoNick)?.text?.toString() == "Ada L." }
        assertEquals("Engines and poems", page.findViewById<TextView>(R.id.userInfoDescription).text.toString())
    }
}
