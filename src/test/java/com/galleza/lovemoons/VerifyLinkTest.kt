package com.galleza.lovemoons

import android.content.Intent
import android.net.Uri
import com.galleza.lovemoons.user.verify.UserVerifyActivity
import o.SchemeChecks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The verification link (common/UserVerifyHandler, a route of the app's router) opens the signed-in user's
 * verification, the screen the app's own verify entry (UserVerifyActivity.Builder) opens; with nobody signed in it
 * opens nothing. The route key is a hidden string; the tree's stand-in decoder makes it from its own arguments.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyLinkTest {

    @get:Rule
    val server = ApiServerRule()

    private val link = Uri.parse(SchemeChecks.localMeetScheme + "://-78-1141404712891336578775-120")

    private fun openLink(): RouterActivity =
        Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()

    @Test
    fun verifyLinkOpensVerificationWhenSignedIn() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val signedOut = openLink()
        waitUntil("the router to close") { signedOut.isFinishing }
        assertNull(app.peekNextStartedActivity())

        signIn(serverUser())
        val router = openLink()
        waitUntil("the verification") { app.peekNextStartedActivity() != null }
        val routed = app.nextStartedActivity
        UserVerifyActivity.Builder(router).start()
        val direct = app.nextStartedActivity
        assertNotNull(routed.component)
        assertEquals(direct.component, routed.component)
    }
}
