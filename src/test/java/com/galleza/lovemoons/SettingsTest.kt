/*
 * Covers the settings screens against the API store: each test signs in a fresh server user, opens
 * a screen, acts on it and waits until both the store and the view show the change. The server
 * helper reads or edits ApiStore while holding its lock, so the test thread does not race the
 * request handlers. Some tests first set a local value opposite to the store's, so the later wait
 * proves the screen loaded the server's answer. The one route override is undone in finally so
 * later tests get the normal handler.
 */
package com.galleza.lovemoons

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.LoginManager
import com.galleza.lovemoons.dialog.SexEnterDialog
import com.galleza.lovemoons.login.LoginSessionExpireActivity
import com.quavatro.tenon.login.ui.PhoneLoginActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import common.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer
import stubs.ApiStore
import stubs.Refused
import stubs.UserRoutes

/** The settings screens read what the API server (the stand-in) holds for the signed-in user and change it there. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val rule = ApiServerRule()

    /**
     * Runs read on the shared store under synchronized(ApiServer.store); both seeding and checks
     * go through it.
     */
    private fun <T> server(read: ApiStore.() -> T): T = synchronized(ApiServer.store) { ApiServer.store.read() }

    @Test
    fun levelSettingHidesTheLevelBadge() {
        val me = signIn(serverUser("Ann"))
        UserManager.getInstance().setPrideCharm(true) // shown hidden until the server's answer (shown) comes
        val page = Robolectric.buildActivity(LevelSettingActivity::class.java).setup().get()
        val box = page.findViewById<ImageView>(R.id.prideCharmCheckbox)
        // A cleared box means the badge is shown, matching gradeDisplay true; a selected box means
        // hidden, as the later steps check.
        waitUntil("the level setting") { server { me.gradeDisplay } && !box.isSelected }

        box.performClick()
        // Two separate waits, since the store can change before the view updates.
        waitUntil("the server to hide the badge") { server { !me.gradeDisplay } }
        waitUntil("the box to show it hidden") { box.isSelected }
    }

    /** The video match switch (settings): with no overlay permission it stays as it was; with it, the server holds the change. */
    @Test
    fun matchSwitchReachesTheServerOnceTheOverlayIsAllowed() {
        val me = signIn(serverUser("Hal"))
        util.SettingsStore.getInstance().setStoredState(false) // shown off until the server's answer (on) comes
        val page = minePage().let { home -> home.findViewById<View>(R.id.mineSettings).performClick()
            Robolectric.buildActivity(NotifySettingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get() }
        val switch = page.findViewById<ImageView>(R.id.btn_match_switch)
        // Selected means on here, the store's state for a user not in videoMatchDisabled.
        waitUntil("the server's match switch (on)") { switch.isSelected }

        switch.performClick()
        // Idling runs whatever the first click posted; without the overlay permission the switch
        // is expected unchanged and the store still holds it on.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(switch.isSelected && server { me.id !in videoMatchDisabled })
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2)) // past the click guard
        switch.performClick()
        waitUntil("the server to hold the switch off, and the switch to show it") { server { me.id in videoMatchDisabled } && !switch.isSelected }
    }

    @Test
    fun privacySettingShowsTheGuardiansAgain() {
        val me = signIn(serverUser("Bob"))
        server { guardiansHidden.add(me.id) }
        val page = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        val button = page.findViewById<ImageView>(R.id.btn_privacy)
        // The user was put in guardiansHidden before the screen opened, so a selected button shows
        // the loaded hidden state.
        waitUntil("the server's privacy state (hidden)") { button.isSelected }

        button.performClick()
        waitUntil("the server to show the guardians") { server { me.id !in guardiansHidden } }
        assertFalse(button.isSelected)
    }

    @Test
    fun blockListUnblocksAUser() {
        val me = signIn(serverUser("Cat"))
        val dan = serverUser("Dan")
        // blacks holds (blocker, blocked) pairs; this one pair gives the list its one row.
        server { blacks.add(me.id to dan.id) }
        val page = Robolectric.buildActivity(BlockListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.blockListRecycler)
        waitUntil("the blocked user") { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Dan", row.findViewById<TextView>(R.id.blockUserNick).text.toString())

        // Unblocking starts from a long click, which asks in an AlertDialog; its positive button
        // sends the change.
        row.performLongClick()
        waitUntil("the unblock question") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the server to unblock") { server { blacks.isEmpty() } }
        waitUntil("the empty list") { list.childCount == 0 }
        // The empty view is checked after the row is gone, so it must turn visible when the list
        // empties.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.blockListEmpty).visibility)
    }

    /** A pull down whose reload the server refuses still ends the refresh. */
    @Test
    fun blockListRefreshEndsWhenTheReloadIsRefused() {
        val me = signIn(serverUser("Cat"))
        server { blacks.add(me.id to serverUser("Dan").id) }
        val page = Robolectric.buildActivity(BlockListActivity::class.java).setup().get()
        waitUntil("the blocked user") { page.findViewById<RecyclerView>(R.id.blockListRecycler).childCount == 1 }
        // From here each blacklist request is refused, including the reload the pull starts.
        ApiServer.route("api/user/blacklist") { throw Refused(ApiServer.REFUSED, "try again later") }
        try {
            val pull = page.findViewById<SmartRefreshLayout>(R.id.blockListRefresh)
            // A press at y 100 dragged to 500 and released pulls the layout down 400 pixels, after
            // which a refresh is expected to be running.
            for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_UP to 500f)) {
                pull.onTouchEvent(MotionEvent.obtain(0, 0, action, 500f, y, 0))
            }
            assertTrue(pull.isRefreshing)
            waitUntil("the refresh to end") { !pull.isRefreshing }
        } finally {
            // Registering the user routes again replaces the refusing blacklist handler; it sits
            // in finally so a failed assertion does not leave the refusal in place.
            UserRoutes.register(ApiServer)
        }
    }

    @Test
    fun expiredSessionOpensTheNoticeAndLogsOut() {
        val me = signIn(serverUser("Eve"))
        // Removing the session entry mapped to the user makes the next request fail as expired,
        // and banned supplies the reason the notice shows.
        server { sessions.values.remove(me.id); banned[me.id] = "banned for spam" }
        // any screen's request that the server refuses with 604 opens the notice (ApiClient -> ErrorCodeHandler)
        Robolectric.buildActivity(PrivacySettingActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: android.content.Intent? = null
        waitUntil("the session-expired notice") {
            // Started activities are drained one per poll, so other screens started first are
            // skipped; the first match is kept across polls.
            started = started ?: app.nextStartedActivity?.takeIf { it.component?.className == LoginSessionExpireActivity::class.java.name }
            started != null
        }

        val notice = Robolectric.buildActivity(LoginSessionExpireActivity::class.java, started).setup().get()
        // The toast carries the reason from the store's banned map; by then the client is expected
        // to be logged out.
        waitUntil("the server's reason") { ShadowToast.getTextOfLatestToast() == "banned for spam" }
        assertFalse(LoginManager.getInstance().isLogin)
        assertEquals(notice.getString(R.string.login_session_expire), notice.findViewById<TextView>(R.id.txt_content).text.toString())
    }

    @Test
    fun genderChosenAfterSignUpReachesTheServer() {
        // The birth is set before sign-in so the later check can show it is unchanged after the
        // gender is sent.
        val me = signIn(serverUser("Fay").apply { birth = "2000-01-01" })
        val page = Robolectric.buildActivity(SexCompleteActivity::class.java).setup().get()
        page.findViewById<View>(R.id.maleFl).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.maleCheckIv).visibility)

        page.findViewById<View>(R.id.enterTv).performClick()
        // the chosen gender's sheet comes first; nothing is sent until its enter button
        var sheet: SexEnterDialog? = null
        waitUntil("the gender sheet") { (page.supportFragmentManager.findFragmentByTag(SexEnterDialog::class.java.name) as? SexEnterDialog)?.takeIf { it.isShowing }?.also { sheet = it } != null }
        // Gender 0 in the store shows that opening the sheet sent nothing; 1 after the sheet's
        // enter is what the male choice is expected to send.
        assertEquals(0, server { me.gender })
        sheet!!.requireView().findViewById<View>(R.id.enterTv).performClick()
        waitUntil("the server to hold the gender") { server { me.gender == 1 } }
        assertEquals(listOf("Fay", "2000-01-01"), server { listOf(me.nick, me.birth) })
        waitUntil("the page to close") { page.isFinishing }
    }

    @Test
    fun accountSafetyOpensThePhoneBindPage() {
        val me = signIn(serverUser("Gus"))
        val page = Robolectric.buildActivity(UserAccountSafeActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.setting_mobile_num_arrow).visibility)

        page.findViewById<View>(R.id.setting_mobile_bind).performClick()
        waitUntil("the phone bind page") { shadowOf(page).peekNextStartedActivity() != null }
        val started = shadowOf(page).nextStartedActivity
        assertEquals(PhoneLoginActivity::class.java.name, started.component?.className)
        // LOGIN_PHONE_BIND in FROM_PHONE_LOGIN is the mode the account page is expected to pass to
        // the phone page.
        assertEquals("LOGIN_PHONE_BIND", started.getStringExtra("FROM_PHONE_LOGIN"))

        // the bind page asks for a code and binds the number with it (no new sign-in)
        val bind = Robolectric.buildActivity(PhoneLoginActivity::class.java, started).setup().get()
        val phone = "13900005678"
        bind.findViewById<android.widget.EditText>(R.id.et_phone).setText(phone)
        bind.findViewById<View>(R.id.tv_get_code).performClick()
        waitUntil("the code") { ShadowToast.getTextOfLatestToast() == bind.getString(R.string.login_code_sent) }
        // The code is read from AccountRoutes for this number, the one the get-code click just had
        // issued.
        bind.findViewById<android.widget.EditText>(R.id.et_code).setText(stubs.AccountRoutes.issuedCode(phone))
        bind.findViewById<View>(R.id.btn_login).performClick()
        waitUntil("the server to hold the phone") { server { me.phone == phone } }
        waitUntil("the bind page to close") { bind.isFinishing }
        // The signed-in uid is still the same user's after binding.
        assertEquals(me.id, LoginManager.getInstance().uid)
    }
}
