package com.galleza.lovemoons

import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer

/**
 * One's own page offers the editor; a nick and self-description changed there and saved reach the server
 * (api/user/update_profile) and the profile shows them.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoEditTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun savedProfileReachesTheServer() {
        val store = ApiServer.store
        val me = signIn(serverUser("Ada"))

        val app = RuntimeEnvironment.getApplication()
        UserInfoActivity.Builder(app, me.id).start()
        val page = Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil { page.findViewById<TextView>(R.id.userInfoNick)?.text?.isNotEmpty() == true }
        val action = page.findViewById<TextView>(R.id.userInfoAction)
        assertEquals(page.getString(R.string.user_info_edit), action.text.toString())

        action.performClick()
        waitUntil { page.findViewById<EditText>(R.id.userInfoEditNick)?.text?.toString() == "Ada" }
        page.findViewById<EditText>(R.id.userInfoEditNick).setText("Ada L.")
        page.findViewById<EditText>(R.id.userInfoEditDescription).setText("Engines and poems")
        page.findViewById<TextView>(R.id.userInfoEditSave).performClick()
        waitUntil { store.users[me.id]!!.description.isNotEmpty() }

        assertEquals("Ada L." to "Engines and poems", store.users[me.id]!!.nick to store.users[me.id]!!.description)
        page.findViewById<TextView>(R.id.userInfoEditBack).performClick()
        waitUntil { page.findViewById<TextView>(R.id.userInfoNick)?.text?.toString() == "Ada L." }
        assertEquals("Engines and poems", page.findViewById<TextView>(R.id.userInfoDescription).text.toString())
    }
}
