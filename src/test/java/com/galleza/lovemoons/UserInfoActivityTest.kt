/*
 * Three tests open a user's page through UserInfoActivity.Builder; its started intent is taken
 * from the application's shadow and used to build the activity. Data is put into the server store
 * before the page opens. The tests then wait for the page to fill in and check its texts and the
 * intents its controls start: report, chat, voice and video call, and family detail. Each intent
 * is consumed with nextStartedActivity, so a later peek only sees the next launch.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A user's page opened for a uid (UserInfoActivity.Builder) shows that user's profile as the API server holds it
 * (api/user/info through the app's user repository), and offers to report them.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun profilePageShowsTheServersProfile() {
        // A signed-in user must exist. The page shown belongs to another user, so its action is
        // report, not edit.
        signIn(serverUser())
        // The description and location set on the server user are expected in the description and
        // base fields.
        val other = serverUser("Mira").apply {
            description = "Jazz on Sundays"
            location = "Lyon"
        }

        val app = RuntimeEnvironment.getApplication()
        // Builder starts from the application context, so the intent is recorded on the
        // application's shadow.
        UserInfoActivity.Builder(app, other.id).start()
        val intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()

        val nick = page.findViewById<TextView>(R.id.userInfoNick)
        // The nick fills in only once the profile has loaded, so the texts are read after this
        // wait.
        waitUntil { nick.text.isNotEmpty() }
        assertEquals("Mira", nick.text.toString())
        assertEquals("Jazz on Sundays", page.findViewById<TextView>(R.id.userInfoDescription).text.toString())
        assertEquals("Lyon", page.findViewById<TextView>(R.id.userInfoBase).text.toString())

        val action = page.findViewById<TextView>(R.id.userInfoAction)
        assertEquals(page.getString(R.string.user_info_report), action.text.toString())
        action.performClick()
        // The page starts the report screen itself, so that intent is on the page's own shadow. It
        // must carry the user's id as the int extra uid.
        val report = shadowOf(page).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, report.component?.className)
        // 0 is the default, so a missing extra fails the check.
        assertEquals(other.id, report.getIntExtra("uid", 0))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.userInfoAvatar).visibility)
    }

    /** Someone else's profile: Chat opens the 1:1 chat with them, the voice and video buttons the call screen calling them. */
    @Test
    fun profileOpensTheChatAndCalls() {
        signIn(serverUser())
        val other = serverUser("Mira")
        val app = RuntimeEnvironment.getApplication()
        UserInfoActivity.Builder(app, other.id).start()
        val page = Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        click(page.findViewById(R.id.userInfoChat))
        // The peek leaves the intent queued. The following nextStartedActivity takes it, so the
        // queue is empty before the call buttons are tapped.
        waitUntil("the chat") { shadowOf(app).peekNextStartedActivity() != null }
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(IMMessageListActivity::class.java.name, chat.component?.className)
        assertEquals(other.id, chat.getIntExtra(IMMessageListActivity.EXTRA_UID, 0))
        // Each pair is a button and the EXTRA_VIDEO value it must send: false for voice, true for
        // video.
        for ((button, video) in listOf(R.id.userInfoVoiceCall to false, R.id.userInfoVideoCall to true)) {
            click(page.findViewById(button))
            waitUntil("the call screen") { shadowOf(app).peekNextStartedActivity() != null }
            val call = shadowOf(app).nextStartedActivity
            assertEquals(com.galleza.lovemoons.link.VideoLinkOne2OneActivity::class.java.name, call.component?.className)
            assertEquals(other.id, call.getIntExtra(com.galleza.lovemoons.link.VideoLinkOne2OneActivity.EXTRA_UID, 0))
            // The default passed is !video, so a missing extra reads as the wrong value and fails
            // the check.
            assertEquals(video, call.getBooleanExtra(com.galleza.lovemoons.link.VideoLinkOne2OneActivity.EXTRA_VIDEO, !video))
        }
    }

    /** The profile's sections: the gifts the user received (api/gift/user_statistic) and their family, which a tap opens. */
    @Test
    fun profileShowsReceivedGiftsAndOpensTheFamily() {
        val me = signIn(serverUser())
        val other = serverUser("Mira")
        val family = serverFamily("Night Owls", other)
        // The key is (receiver, sender, gift 2) with a count of 3. The assertion below expects
        // this entry to show as heart ×3. The write is made under the store's lock.
        synchronized(stubs.ApiServer.store) { stubs.ApiServer.store.giftsReceived[Triple(other.id, me.id, 2)] = 3 }

        val app = RuntimeEnvironment.getApplication()
        UserInfoActivity.Builder(app, other.id).start()
        val page = Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val sections = page.findViewById<android.view.ViewGroup>(R.id.userInfoSections)
        // Sections are found by their view tags, the UserInfoView.Type values. Both must exist
        // before either is read.
        waitUntil { sections.findViewWithTag<TextView>(com.galleza.lovemoons.view.UserInfoView.Type.Family) != null &&
            sections.findViewWithTag<TextView>(com.galleza.lovemoons.view.UserInfoView.Type.Gift) != null }
        // The expected text is formatted from user_info_section_gifts with the argument heart ×3,
        // so the test checks the argument, not the wording around it.
        assertEquals(page.getString(R.string.user_info_section_gifts, "heart ×3"),
            sections.findViewWithTag<TextView>(com.galleza.lovemoons.view.UserInfoView.Type.Gift).text.toString())

        sections.findViewWithTag<TextView>(com.galleza.lovemoons.view.UserInfoView.Type.Family).performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(com.galleza.lovemoons.family.details.FamilyDetailActivity::class.java.name, opened.component?.className)
        // EXTRA_FID must be the id of the family created for this user.
        assertEquals(family.id, opened.getIntExtra(com.galleza.lovemoons.family.details.FamilyDetailActivity.EXTRA_FID, 0))
    }
}
