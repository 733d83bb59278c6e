package com.galleza.lovemoons

import android.widget.EditText
import app.LoginManager
import common.UserManager
import com.galleza.lovemoons.login.LoginSessionExpireActivity
import com.quavatro.tenon.login.ui.PhoneLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.AccountRoutes
import stubs.ApiServer

/** Account login: a phone asks the API server stand-in for a code and signs in with it on the phone login screen. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun phoneAndIssuedCodeSignIn() {
        assertFalse(LoginManager.getInstance().isLogin)
        val screen = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        val phone = "13800001234"
        screen.findViewById<EditText>(R.id.et_phone).setText(phone)
        screen.findViewById<android.view.View>(R.id.tv_get_code).performClick()
        waitUntil("the code") { AccountRoutes.issuedCode(phone) != null && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.login_code_sent), ShadowToast.getTextOfLatestToast())

        // a code the stand-in did not issue is refused and nobody is signed in
        val code = AccountRoutes.issuedCode(phone)!!
        screen.findViewById<EditText>(R.id.et_code).setText(if (code == "000000") "111111" else "000000")
        screen.findViewById<android.view.View>(R.id.btn_login).performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "wrong code" }
        assertFalse(LoginManager.getInstance().isLogin)

        screen.findViewById<EditText>(R.id.et_code).setText(code)
        screen.findViewById<android.view.View>(R.id.btn_login).performClick()
        waitUntil("the sign-in") { LoginManager.getInstance().isLogin }
        val user = ApiServer.store.users.values.firstOrNull { it.phone == phone }
        assertNotNull(user)
        assertEquals(user!!.id, LoginManager.getInstance().uid)
        // the signed-in user's profile is fetched and saved
        waitUntil("the saved profile") { UserManager.getInstance().currentUser?.id == user.id }
        waitUntil("the screen to close") { screen.isFinishing }
        // a new account goes on to the gender choice, over the home screen
        val choice = shadowOf(screen).nextStartedActivity
        assertEquals(SexCompleteActivity::class.java.name, choice.component?.className)
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // skipping the choice closes it (back to the home screen) and sends no gender
        val sex = Robolectric.buildActivity(SexCompleteActivity::class.java, choice).setup().get()
        sex.findViewById<android.view.View>(R.id.skipTv).performClick()
        waitUntil("the choice skipped") { sex.isFinishing }
        assertEquals(0, user.gender)
    }

    /** The forced sign-out notice: its confirm signs out and goes back to the app's start, which leads to login. */
    @Test
    fun forcedSignOutNoticeLeadsBackToTheStart() {
        signIn(serverUser())
        LoginSessionExpireActivity.Builder(RuntimeEnvironment.getApplication(), "signed in elsewhere").start()
        val notice = startedScreen<LoginSessionExpireActivity>()
        notice.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        waitUntil("the notice to close") { notice.isFinishing }
        assertFalse(LoginManager.getInstance().isLogin)
        assertEquals(LauncherActivity::class.java.name, shadowOf(notice).nextStartedActivity.component?.className)
    }

    /** The notice's status check signs out once it is answered, and so too when the request fails. */
    @Test
    fun forcedSignOutNoticeSignsOutWhenItsStatusCheckFails() {
        signIn(serverUser())
        ApiServer.stop()
        LoginSessionExpireActivity.Builder(RuntimeEnvironment.getApplication(), "signed in elsewhere").start()
        startedScreen<LoginSessionExpireActivity>()
        waitUntil("the sign-out") { !LoginManager.getInstance().isLogin }
    }
}
