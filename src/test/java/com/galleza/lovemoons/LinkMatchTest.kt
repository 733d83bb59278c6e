/*
 * Exercises the match links end to end. Each test signs a user in, seeds the server store, grants
 * or withholds permissions, and then opens in RouterActivity a view link whose scheme comes from
 * SchemeChecks and whose authority is a route key. openLink waits for the router to finish, and
 * matchScreen then takes the next activity the application started, checks that it is
 * LinkMatchActivity and builds it, so the two are called in that order. The four tests cover a
 * voice match that pairs at once, a video match that waits and is cancelled, a premise the server
 * refuses, and a link opened without permissions.
 */
package com.galleza.lovemoons

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.galleza.lovemoons.link.LinkMatchActivity
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import com.galleza.lovemoons.link.view.RollScreenLayout
import o.SchemeChecks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer

/**
 * A link to the voice or video match (o.VoiceMatchLinkHandler, o.VideoMatchLinkHandler), handed to RouterActivity as a push or
 * another app hands it, goes through o.MatchManager: the server's premise, then the match screen, which starts the
 * match. The route keys are hidden strings; the tree's stand-in decoders make each one from its own arguments.
 */
@RunWith(RobolectricTestRunner::class)
class LinkMatchTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * Started activities and granted permissions are read and set on the application's shadow,
     * looked up anew on every access.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** Opens the match link of [route] in RouterActivity and runs until the router screen closes. */
    private fun openLink(route: String): RouterActivity {
        // The route key is the URI's authority, so the link has a scheme and a host and no path.
        val link = Uri.Builder().scheme(SchemeChecks.localMeetScheme).authority(route).build()
        val router = Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        // Waiting for the router to finish keeps the tests from reading the application's queue
        // before the link was handled.
        waitUntil("the router to close") { router.isFinishing }
        return router
    }

    private fun matchScreen(): LinkMatchActivity {
        // The screen is built from the very intent it was started with, and the assertion first
        // fails unless that intent names LinkMatchActivity.
        waitUntil("the match screen") { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(LinkMatchActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(LinkMatchActivity::class.java, intent).setup().get()
    }

    @Test
    fun voiceMatchLinkOpensTheMatchScreenWhichCallsTheUserWhoWaits() {
        val me = signIn(serverUser("Me")).id
        val bob = serverUser("Bob")
        // The second user is put in the voice waiting queue before the link opens, so the match
        // finds a partner instead of waiting.
        synchronized(ApiServer.store) { ApiServer.store.voiceWaiting.add(bob.id) }
        // Granting STORAGE_AUDIO beforehand keeps this test off the permission-request path that
        // the last test covers.
        app.grantPermissions(*o.PermissionUtils.STORAGE_AUDIO)
        openLink(VOICE_ROUTE)
        val screen = matchScreen()

        // The match screen starts the call itself; that call's EXTRA_UID must be the user who was
        // waiting.
        waitUntil("the call screen") { app.peekNextStartedActivity() != null }
        val call = app.nextStartedActivity
        assertEquals(VideoLinkOne2OneActivity::class.java.name, call.component?.className)
        assertEquals(bob.id, call.getIntExtra(VideoLinkOne2OneActivity.EXTRA_UID, 0))
        // The stored match must be a voice one, with the waiting user as first and the signed-in
        // user as second.
        synchronized(ApiServer.store) { assertTrue(ApiServer.store.matches.any { !it.video && it.first == bob.id && it.second == me }) }
        // the users matching now rolled by on the screen: Bob was the one who waited
        assertEquals("Bob", (screen.findViewById<RollScreenLayout>(R.id.linkMatchRoll).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun theVideoMatchWaitsOnTheScreenUntilItsCancelTakesTheUserOut() {
        val me = signIn(serverUser("Me")).id
        app.grantPermissions(*o.PermissionUtils.CAMERA_AUDIO_STORAGE)
        openLink(VIDEO_ROUTE)
        val screen = matchScreen()
        val button = screen.findViewById<TextView>(R.id.linkMatchButton)

        // With nobody else in either queue the match waits, the button shows speed_match_cancel,
        // and videoWaiting holds exactly the signed-in user.
        waitUntil("the match waits") { button.text == screen.getString(R.string.speed_match_cancel) }
        assertEquals(listOf(me), stored { videoWaiting.toList() })
        button.performClick()
        // The cancel must both restore the start label and leave the server's video queue empty.
        waitUntil("the match stops") { button.text == screen.getString(R.string.speed_match_start) && stored { videoWaiting.isEmpty() } }
    }

    @Test
    fun aRefusedPremiseSaysWhyAndOpensNoScreen() {
        val me = signIn(serverUser("Me")).id
        // With the user in videoMatchDisabled, the test expects exactly this toast text and no
        // started activity.
        synchronized(ApiServer.store) { ApiServer.store.videoMatchDisabled.add(me) }
        app.grantPermissions(*o.PermissionUtils.CAMERA_AUDIO_STORAGE)
        openLink(VIDEO_ROUTE)
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "video match is off in your settings" }
        assertNull(app.peekNextStartedActivity())
    }

    @Test
    fun withoutThePermissionsTheLinkAsksForThemAndOpensNoScreen() {
        signIn(serverUser("Me"))
        // No permissions are granted here, so the link must lead the router to ask for
        // STORAGE_AUDIO.
        val router = openLink(VOICE_ROUTE)
        waitUntil("the permission request") { shadowOf(router).lastRequestedPermission != null }
        assertEquals(o.PermissionUtils.STORAGE_AUDIO.toList(), shadowOf(router).lastRequestedPermission.requestedPermissions.toList())
        // Robolectric records a permission request as a started activity with this action; once it
        // is taken, an empty queue shows that no match screen opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", app.nextStartedActivity.action)
        assertNull(app.peekNextStartedActivity())
    }

    private companion object {
        /** o.VoiceMatchLinkHandler's key: its stand-in decoder's key. */
        const val VOICE_ROUTE = "-6492122141963011438"

        /** o.VideoMatchLinkHandler's key. */
        const val VIDEO_ROUTE = "()false0"
    }
}
