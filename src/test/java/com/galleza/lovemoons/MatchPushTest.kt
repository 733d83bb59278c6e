/*
 * Covers a match that has to wait. The signed-in user starts a voice or video match from Discover
 * with nobody waiting. A second user's match request, sent as a plain HTTP call under its own
 * session, then pairs them, and the app starts the call screen. waitInMatchUntilPaired does all
 * the shared steps from a button, a check that tells the match is waiting, the second user's match
 * path and the permissions to grant. It then plays the call out, hanging up and tearing the screen
 * down, and checks the one stored call.
 */
package com.galleza.lovemoons

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import com.galleza.lovemoons.link.VideoMatchManager
import com.galleza.lovemoons.link.model.MatchState
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import stubs.CallRoutes
import stubs.ConnServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * A match from Discover that finds nobody waiting waits; when a second user's match pairs them, the server tells the
 * waiting user over the long connection (VoiceMatchSucMessage, VideoMatchSucMessage) and the app calls the partner.
 */
@RunWith(RobolectricTestRunner::class)
class MatchPushTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theWaitingVoiceMatchIsToldOfItsPartnerAndCallsThem() {
        // Voice waiting shows as the gpWaitVoiceMatch group being visible. The default of true
        // means EXTRA_VIDEO reads false only if the intent sets it so.
        val intent = waitInMatchUntilPaired(R.id.discoverMatchVoice, { it.findViewById<View>(R.id.gpWaitVoiceMatch).visibility == View.VISIBLE }, "api/matching/do_match", *o.PermissionUtils.STORAGE_AUDIO)
        assertEquals(false, intent.getBooleanExtra(VideoLinkOne2OneActivity.EXTRA_VIDEO, true))
    }

    @Test
    fun theWaitingVideoMatchIsToldOfItsPartnerAndCallsThem() {
        // Video waiting is read from the manager's state MATCH_ING. Here the default false makes a
        // true EXTRA_VIDEO prove that the intent sets it.
        val intent = waitInMatchUntilPaired(R.id.discoverMatchVideo, { VideoMatchManager.instance.matchState().value == MatchState.MATCH_ING }, "api/matching/do_video_match", *o.PermissionUtils.CAMERA_AUDIO_STORAGE)
        assertEquals(true, intent.getBooleanExtra(VideoLinkOne2OneActivity.EXTRA_VIDEO, false))
    }

    /** Me waits in the match behind [button]; Bob's client asks for the same match ([bobsMatch]): the call screen rings Bob. */
    private fun waitInMatchUntilPaired(button: Int, matching: (HomeActivity) -> Boolean, bobsMatch: String, vararg permissions: String): Intent {
        val me = signIn(serverUser("Me")).id
        val bob = serverUser("Bob")
        // The session lets the raw request below act as the second user through its sid query
        // parameter.
        synchronized(ApiServer.store) { ApiServer.store.sessions["bob-session"] = bob.id }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The long connection must be up before the match starts, because the pairing reaches this
        // user over it.
        waitUntil("the long connection is up") { ConnServer.online(me) }

        home.findViewById<View>(button).performClick()
        waitUntil("the match waits") { matching(home) }
        // For voice this requests api/matching/do_match?uid=<second user's id>&sid=bob-session.
        bobCalls("$bobsMatch?uid=${bob.id}&sid=bob-session")
        waitUntil("the call screen") { shadowOf(home).peekNextStartedActivity() != null }
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VideoLinkOne2OneActivity::class.java.name, intent.component!!.className)
        assertEquals(bob.id, intent.getIntExtra(VideoLinkOne2OneActivity.EXTRA_UID, 0))
        // The same check that showed the wait must turn false once the pair is made.
        assertFalse("the match waits no more", matching(home))

        // the match call rings Bob; Me hangs up
        val callScreen = Robolectric.buildActivity(VideoLinkOne2OneActivity::class.java, intent).setup()
        val call = callScreen.get()
        // The screen shows link_calling while it rings the partner.
        waitUntil("the call rings") { call.findViewById<TextView>(R.id.linkStatus).text == call.getString(R.string.link_calling) }
        call.findViewById<View>(R.id.linkHangUp).performClick()
        waitUntil("the call ends") { call.isFinishing }
        // Driving the controller through pause, stop and destroy runs the screen's teardown before
        // the store is read.
        callScreen.pause().stop().destroy()
        synchronized(ApiServer.store) {
            // single() fails unless exactly one call was placed.
            val placed = ApiServer.store.calls.values.single()
            // Caller, callee, match flag and state are compared as one list, so a failure shows
            // all four at once.
            assertEquals(listOf(me, bob.id, true, CallRoutes.CANCELLED), listOf(placed.caller, placed.callee, placed.match, placed.state))
        }
        return intent
    }

    /** A request of Bob's own client to the API server stand-in. */
    private fun bobCalls(path: String) {
        // Reading the input stream sends the GET; the body must be a JSON object whose dm_error is
        // 0.
        val connection = URL("${ApiServer.HOST}/$path").openConnection() as HttpURLConnection
        assertEquals(0, JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["dm_error"].asInt)
    }
}
