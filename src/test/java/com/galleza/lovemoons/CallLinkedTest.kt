package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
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
import org.robolectric.shadows.ShadowSystemClock
import stubs.ApiServer
import stubs.CallRoutes
import stubs.ConnServer
import java.time.Duration

/**
 * The voice match call gets linked: the user matched with answers (their own client's api/calling/resp_call), the
 * server tells the caller over the long connection (which the app opened at sign-in, where the server's
 * connection config said), the call screen shows the call linked and keeps it alive with its heartbeat, which
 * ends the call once the peer hung up; then it asks to rate the peer. Both screens name the peer by the nick the server holds.
 */
@RunWith(RobolectricTestRunner::class)
class CallLinkedTest {

    @get:Rule
    val server = ApiServerRule()

    private val bob by lazy { serverUser("Bob") }

    @Test
    fun thePeersAnswerComesOverTheLongConnectionAndLinksTheCall() {
        val me = signIn(serverUser("Me")).id
        synchronized(ApiServer.store) {
            ApiServer.store.voiceWaiting.add(bob.id)
            ApiServer.store.sessions["bob-session"] = bob.id
            ApiServer.store.accessOptions[1] = listOf("Kind") to listOf("Rude")
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*o.PermissionUtils.STORAGE_AUDIO)
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = screen.get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.discoverMatchVoice).performClick()
        waitUntil("the call screen") { shadowOf(home).peekNextStartedActivity() != null }
        val callScreen = Robolectric.buildActivity(VideoLinkOne2OneActivity::class.java, shadowOf(home).nextStartedActivity)
        screen.pause()
        val call = callScreen.setup().get()
        val status = call.findViewById<TextView>(R.id.linkStatus)
        waitUntil("the call rings") { status.text == call.getString(R.string.link_calling) }
        assertFalse(call.findViewById<View>(R.id.linkWave).isShown)
        waitUntil("the peer's nick") { call.findViewById<TextView>(R.id.linkPeer).text.toString() == "Bob" }

        waitUntil("the long connection is up") { ConnServer.online(me) }
        // Bob's client takes the call
        peerCalls(bob.id, "bob-session", "api/calling/resp_call?resp_uid=$me&resp_code=1")
        waitUntil("the call is linked") { status.text == call.getString(R.string.link_linked) }
        assertEquals(VideoLinkOne2OneActivity.CallState.LINKED, VideoLinkOne2OneActivity.callState)
        assertTrue("the talking wave shows in the call", call.findViewById<View>(R.id.linkWave).isShown)

        // Bob hangs up: the linked call's heartbeat hears that the call is over and the screen closes
        val liveId = synchronized(ApiServer.store) { ApiServer.store.calls.values.single().liveId }
        peerCalls(bob.id, "bob-session", "api/calling/hang_up?live_id=$liveId")
        // task by task: the rating answer, asked for as the call ends, is to be taken once the screen below is back
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 30_000
        while (!call.isFinishing) {
            assertTrue("timed out waiting for the call to end", System.currentTimeMillis() < end)
            if (looper.isIdle) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(20))
                Thread.sleep(20)
            } else looper.runOneTask()
        }
        assertEquals(VideoLinkOne2OneActivity.CallState.IDLE, VideoLinkOne2OneActivity.callState)
        synchronized(ApiServer.store) {
            val placed = ApiServer.store.calls.values.single()
            assertEquals(listOf(me, bob.id, CallRoutes.ENDED, bob.id), listOf(placed.caller, placed.callee, placed.state, placed.endedBy))
        }
        // back on the screen below, the linked call asks to rate Bob
        callScreen.pause().stop().destroy()
        screen.resume()
        waitUntil("the rating dialog") { (home.supportFragmentManager.findFragmentByTag("ShowAccessAction") as? ShowAccessAction)?.view != null }
        assertEquals("Bob", (home.supportFragmentManager.findFragmentByTag("ShowAccessAction") as ShowAccessAction).requireView()
            .findViewById<TextView>(R.id.accessNick).text.toString())
    }

    @Test
    fun thePeersAnswerBeforeTheCallsOwnAnswerKeepsTheCallLinked() {
        val me = signIn(serverUser("Me")).id
        synchronized(ApiServer.store) {
            ApiServer.store.voiceWaiting.add(bob.id)
            ApiServer.store.sessions["bob-session"] = bob.id
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*o.PermissionUtils.STORAGE_AUDIO)
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = screen.get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.discoverMatchVoice).performClick()
        waitUntil("the call screen") { shadowOf(home).peekNextStartedActivity() != null }
        screen.pause()
        // the server rings Bob at once, its answer to the call request comes late
        val late = java.util.concurrent.CountDownLatch(1).also { ApiServer.held["/api/matching/do_match_call"] = it }
        val callScreen = Robolectric.buildActivity(VideoLinkOne2OneActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val call = callScreen.get()
        waitUntil("the call rings for Bob") { stored { calls.isNotEmpty() } && ConnServer.online(me) }
        peerCalls(bob.id, "bob-session", "api/calling/resp_call?resp_uid=$me&resp_code=1")
        val status = call.findViewById<TextView>(R.id.linkStatus)
        waitUntil("the call is linked") { status.text == call.getString(R.string.link_linked) }
        late.countDown()
        // a message in the call goes once the call's answer is in (it names the call)
        call.findViewById<android.widget.EditText>(R.id.linkMessageInput).setText("hello Bob")
        waitUntil("the call's answer") { call.findViewById<View>(R.id.linkMessageSend).performClick(); call.findViewById<android.widget.EditText>(R.id.linkMessageInput).text.isEmpty() }
        assertEquals(call.getString(R.string.link_linked), status.text.toString())
        call.findViewById<View>(R.id.linkHangUp).performClick()
        waitUntil("the call ends") { call.isFinishing }
        callScreen.pause().stop().destroy()
    }

    @Test
    fun theVideoMatchCallIsLinkedByThePeersAnswer() {
        val me = signIn(serverUser("Me")).id
        val callScreen = ringingMatchCall(me, bob.id, video = true)
        val call = callScreen.get()
        val status = call.findViewById<TextView>(R.id.linkStatus)
        // Bob takes the video call: the server tells the caller over the long connection (VideoCallConnectMessage)
        peerCalls(bob.id, "peer-session", "api/calling/resp_call?resp_uid=$me&resp_code=1")
        waitUntil("the video call is linked") { status.text == call.getString(R.string.link_linked) }
        call.findViewById<View>(R.id.linkHangUp).performClick()
        waitUntil("the call ends") { call.isFinishing }
        callScreen.pause().stop().destroy()
        synchronized(ApiServer.store) { assertEquals(CallRoutes.ENDED, ApiServer.store.calls.values.single().state) }
    }

    @Test
    fun aCallWhoseLinkServiceCannotBeBoundStillEnds() {
        val me = signIn(serverUser("Me")).id
        // the system refuses to bind the call's service; unbinding a connection never bound throws, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).apply {
            setThrowInBindService(SecurityException("not allowed"))
            setUnbindServiceShouldThrowIllegalArgument(true)
        }
        val callScreen = ringingMatchCall(me, bob.id, video = false)
        val call = callScreen.get()
        peerCalls(bob.id, "peer-session", "api/calling/resp_call?resp_uid=$me&resp_code=1")
        waitUntil("the call is linked") { call.findViewById<TextView>(R.id.linkStatus).text == call.getString(R.string.link_linked) }
        call.findViewById<View>(R.id.linkHangUp).performClick()
        waitUntil("the call ends") { call.isFinishing }
        callScreen.pause().stop().destroy()
    }
}
