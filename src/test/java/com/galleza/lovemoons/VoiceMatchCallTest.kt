/*
 * Tests the voice match from HomeActivity's Discover tab and the call screen that follows. The
 * first test puts a user in the store's voiceWaiting, taps the match button and checks both the
 * VideoLinkOne2OneActivity intent and the match stored on the server, then builds the call screen
 * from that intent. The other tests start from ringingMatchCall and use peerCalls to send the
 * peer's resp_call answer, then check the screen's status text, the stored call state, and the
 * start and stop of LinkService. Each screen is torn down through its controller once it is
 * finishing.
 */
package com.galleza.lovemoons

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import com.galleza.lovemoons.link.service.LinkService
import common.LinkDrawer
import common.LinkMixer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import stubs.CallRoutes

/** The voice match from Discover: paired with a user who waits, the call screen rings them; hanging up ends the call; a refused voice or video match call closes its screen. */
@RunWith(RobolectricTestRunner::class)
class VoiceMatchCallTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun voiceMatchFromDiscoverCallsThePartnerAndHangUpEndsTheCall() {
        // Only the signed-in user's id is kept; the match and the call are checked against it.
        val me = signIn(serverUser("Me")).id
        val bob = serverUser("Bob")
        synchronized(ApiServer.store) { ApiServer.store.voiceWaiting.add(bob.id) }
        // The permissions in PermissionUtils.STORAGE_AUDIO are granted beforehand, so the match
        // goes ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*o.PermissionUtils.STORAGE_AUDIO)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        // idle lets the Discover tab switch finish before its match button is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        home.findViewById<View>(R.id.discoverMatchVoice).performClick()
        // The match request is asynchronous; the wait ends when the call screen's intent is
        // recorded.
        waitUntil("the call screen") { shadowOf(home).peekNextStartedActivity() != null }
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VideoLinkOne2OneActivity::class.java.name, intent.component!!.className)
        assertEquals(bob.id, intent.getIntExtra(VideoLinkOne2OneActivity.EXTRA_UID, 0))
        // The stored match puts the waiting Bob first and the caller second, with video false.
        synchronized(ApiServer.store) { assertTrue(ApiServer.store.matches.any { !it.video && it.first == bob.id && it.second == me }) }

        val callScreen = Robolectric.buildActivity(VideoLinkOne2OneActivity::class.java, intent).setup()
        val call = callScreen.get()
        val status = call.findViewById<TextView>(R.id.linkStatus)
        // The ringing state is read from the status text, which must equal link_calling.
        waitUntil("the call rings") { status.text == call.getString(R.string.link_calling) }
        call.findViewById<View>(R.id.linkHangUp).performClick()
        waitUntil("the call ends") { call.isFinishing }
        callScreen.pause().stop().destroy() // a closed screen leaves the link bus, as the system destroys it
        synchronized(ApiServer.store) {
            // single requires exactly one placed call; hanging up before an answer leaves it
            // CANCELLED.
            val placed = ApiServer.store.calls.values.single()
            assertEquals(listOf(me, bob.id, CallRoutes.CANCELLED), listOf(placed.caller, placed.callee, placed.state))
        }
    }

    @Test
    fun thePartnerRefusesAndTheCallScreenSaysSoAndCloses() = partnerRefuses(video = false)

    @Test
    fun thePartnerRefusesTheVideoCallAndTheScreenSaysSoAndCloses() = partnerRefuses(video = true)

    /** Bob's client refuses: the server tells the caller over the long connection (CallRefuseMessage, VideoCallRefuseMessage). */
    private fun partnerRefuses(video: Boolean) {
        val me = signIn(serverUser("Me")).id
        val bob = serverUser("Bob")
        // The returned controller holds a call screen from the signed-in user to Bob.
        val callScreen = ringingMatchCall(me, bob.id, video)
        val call = callScreen.get()
        val status = call.findViewById<TextView>(R.id.linkStatus)
        // peerCalls sends Bob's answer as a request on session "peer-session", with resp_code 2;
        // for this code the screen must close showing link_refused.
        peerCalls(bob.id, "peer-session", "api/calling/resp_call?resp_uid=$me&resp_code=2")
        waitUntil("the call ends") { call.isFinishing }
        // The status text is read after finishing, so the refusal text must still be shown as the
        // screen closes.
        assertEquals(call.getString(R.string.link_refused), status.text)
        callScreen.pause().stop().destroy()
    }

    @Test
    fun backWhileTheCallRingsEndsItAsHangingUpDoes() {
        val me = signIn(serverUser("Me")).id
        val bob = serverUser("Bob")
        val callScreen = ringingMatchCall(me, bob.id, video = false)
        val call = callScreen.get()
        // Back is pressed while the call still rings, before any answer.
        call.onBackPressed()
        waitUntil("the call ends") { call.isFinishing }
        callScreen.pause().stop().destroy()
        // the server cancelled the call (and told Bob, whose screen stops ringing)
        assertEquals(CallRoutes.CANCELLED, stored { calls.values.single().state })
    }

    @Test
    fun muteAndSpeakerInALinkedCallGoToTheCallsLinkService() {
        val me = signIn(serverUser("Me")).id
        val bob = serverUser("Bob")
        val app = RuntimeEnvironment.getApplication()
        // the system binds the linked call to the app's LinkService (Robolectric binds only a service it is handed)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LinkService::class.java),
            Robolectric.setupService(LinkService::class.java).onBind(null))
        // The binding to LinkService is set up before the call starts, so the linked call can
        // reach it.
        val callScreen = ringingMatchCall(me, bob.id, video = false)
        val call = callScreen.get()
        // resp_code 1 is the answer that here leads to the linked status.
        peerCalls(bob.id, "peer-session", "api/calling/resp_call?resp_uid=$me&resp_code=1")
        waitUntil("the call is linked") { call.findViewById<TextView>(R.id.linkStatus).text == call.getString(R.string.link_linked) }
        call.findViewById<View>(R.id.linkMute).performClick()
        // Mute is checked on LinkMixer.latest, polled until it reports muted.
        waitUntil("the microphone is muted") { LinkMixer.latest?.muted == true }
        call.findViewById<View>(R.id.linkSpeaker).performClick()
        waitUntil("the peer is not played") { LinkDrawer.latest?.volume == 0f }
        // The call started LinkService as well as binding it.
        assertTrue(shadowOf(app).allStartedServices.any { it.component?.className == LinkService::class.java.name })
        call.findViewById<View>(R.id.linkHangUp).performClick()
        waitUntil("the call ends") { call.isFinishing }
        callScreen.pause().stop().destroy()
        // After hang-up and destroy, the next service recorded as stopped must be LinkService.
        assertEquals(LinkService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
