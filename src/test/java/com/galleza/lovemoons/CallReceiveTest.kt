package com.galleza.lovemoons

import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import stubs.CallRoutes
import stubs.ConnServer

/**
 * The callee's side of a 1-to-1 call: Bob calls the signed-in user; the long connection tells the app that a call
 * rings for them (CallLinkMessage), the app asks the server for the call that waits (check_wait_status) and
 * CallPushHandler / CallReceiveManager open the call screen with Bob, where the user answers (resp_call): linked.
 */
@RunWith(RobolectricTestRunner::class)
class CallReceiveTest {

    @get:Rule
    val server = ApiServerRule()

    private val bob by lazy { serverUser("Bob") }

    @Test
    fun bobsCallRingsOnTheCallScreenAndTheAnswerLinksIt() {
        val me = signIn(serverUser("Me")).id
        val callScreen = bobsCallRings(me)
        val call = callScreen.get()
        assertEquals(bob.id, call.intent.getIntExtra(VideoLinkOne2OneActivity.EXTRA_UID, 0))
        val status = call.findViewById<TextView>(R.id.linkStatus)

        call.findViewById<View>(R.id.linkAnswer).performClick()
        waitUntil("the call is linked") { status.text == call.getString(R.string.link_linked) }
        assertEquals(VideoLinkOne2OneActivity.CallState.LINKED, VideoLinkOne2OneActivity.callState)
        synchronized(ApiServer.store) {
            val placed = ApiServer.store.calls.values.single()
            assertEquals(listOf(bob.id, me, CallRoutes.LINKED), listOf(placed.caller, placed.callee, placed.state))
        }
        callScreen.pause().stop().destroy()
    }

    @Test
    fun bobHangsUpWhileItRingsAndTheRingingScreenCloses() {
        val me = signIn(serverUser("Me")).id
        val callScreen = bobsCallRings(me)
        val call = callScreen.get()

        // Bob's client hangs up before Me answers: the server tells Me over the long connection (CallCancelMessage)
        val liveId = synchronized(ApiServer.store) { ApiServer.store.calls.values.single().liveId }
        peerCalls(bob.id, "bob-session", "api/calling/hang_up?live_id=$liveId")
        waitUntil("the ringing screen closes") { call.isFinishing }
        assertEquals(VideoLinkOne2OneActivity.CallState.IDLE, VideoLinkOne2OneActivity.callState)
        callScreen.pause().stop().destroy()
    }

    /** Bob's client calls Me (a voice call) while the home screen is open: the call screen that the app opens, ringing. */
    private fun bobsCallRings(me: Int): ActivityController<VideoLinkOne2OneActivity> {
        synchronized(ApiServer.store) { ApiServer.store.sessions["bob-session"] = bob.id }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitUntil("the long connection is up") { ConnServer.online(me) }
        peerCalls(bob.id, "bob-session", "api/calling/call?target_uid=$me&call_type=0")
        waitUntil("the call screen") { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(VideoLinkOne2OneActivity::class.java.name, intent.component!!.className)
        screen.pause()
        val callScreen = Robolectric.buildActivity(VideoLinkOne2OneActivity::class.java, intent).setup()
        val call = callScreen.get()
        waitUntil("the call rings") { call.findViewById<TextView>(R.id.linkStatus).text == call.getString(R.string.link_incoming) }
        return callScreen
    }
}
