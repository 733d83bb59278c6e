/*
 * Two tests of the video match on the Discover tab. Each puts a waiting user into the store and
 * grants camera, audio and storage permissions before the home screen opens. In the first, the
 * match pairs the user with the waiting one, and the call screen built from the started intent
 * rings. Hanging up ends the call, and the store's single call is checked as cancelled. In the
 * second, the user's disabled setting lets the match job complete without launching anything or
 * changing the wait list.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import com.galleza.lovemoons.link.VideoMatchManager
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
import stubs.ApiServer
import stubs.CallRoutes

/** The video match from Discover: paired with a user who waits, the video call screen rings them; hanging up ends it. */
@RunWith(RobolectricTestRunner::class)
class VideoMatchTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun videoMatchFromDiscoverOpensTheVideoCallAndHangUpEndsIt() {
        val me = signIn(serverUser("Me")).id
        val bob = serverUser("Bob")
        // This user waits for a video match, and the match is expected to pair with this id.
        synchronized(ApiServer.store) { ApiServer.store.videoWaiting.add(bob.id) }
        // The permissions are granted before the home screen exists, so no permission prompt is
        // involved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*o.PermissionUtils.CAMERA_AUDIO_STORAGE)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        // Runs the tab switch on the main looper before the match button is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        home.findViewById<View>(R.id.discoverMatchVideo).performClick()
        waitUntil("the video call screen") { shadowOf(home).peekNextStartedActivity() != null }
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VideoLinkOne2OneActivity::class.java.name, intent.component!!.className)
        assertEquals(bob.id, intent.getIntExtra(VideoLinkOne2OneActivity.EXTRA_UID, 0))
        assertTrue(intent.getBooleanExtra(VideoLinkOne2OneActivity.EXTRA_VIDEO, false))
        // The match is recorded with the waiting user first and the signed-in user second, marked
        // as video.
        synchronized(ApiServer.store) { assertTrue(ApiServer.store.matches.any { it.video && it.first == bob.id && it.second == me }) }

        val callScreen = Robolectric.buildActivity(VideoLinkOne2OneActivity::class.java, intent).setup()
        val call = callScreen.get()
        val status = call.findViewById<TextView>(R.id.linkStatus)
        waitUntil("the video call rings") { status.text == call.getString(R.string.link_calling) }
        call.findViewById<View>(R.id.linkHangUp).performClick()
        waitUntil("the call ends") { call.isFinishing }
        // Under Robolectric, finishing does not destroy an activity, so the lifecycle is driven by
        // hand before the store is read.
        callScreen.pause().stop().destroy() // a closed screen leaves the link bus, as the system destroys it
        synchronized(ApiServer.store) {
            val placed = ApiServer.store.calls.values.single()
            // One call in the store: caller is the signed-in user, callee is the matched user,
            // video is true, and the state is CallRoutes.CANCELLED.
            assertEquals(listOf(me, bob.id, true, CallRoutes.CANCELLED), listOf(placed.caller, placed.callee, placed.video, placed.state))
        }
    }

    @Test
    fun videoMatchSwitchedOffInSettingsPairsNobody() {
        val me = signIn(serverUser("Me")).id
        val bob = serverUser("Bob")
        synchronized(ApiServer.store) {
            ApiServer.store.videoWaiting.add(bob.id)
            // Listing the user in videoMatchDisabled switches the match off for them.
            ApiServer.store.videoMatchDisabled.add(me)
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*o.PermissionUtils.CAMERA_AUDIO_STORAGE)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        home.findViewById<View>(R.id.discoverMatchVideo).performClick()
        // matchJob is the manager's job for this tap. Waiting for it to complete ensures the check
        // has run before asserting that nothing started.
        waitUntil("the premise check") { VideoMatchManager.instance.matchJob?.isCompleted == true }
        assertNull(shadowOf(home).peekNextStartedActivity())
        synchronized(ApiServer.store) {
            // The waiting user is still alone in the wait list, and no match was recorded.
            assertEquals(listOf(bob.id), ApiServer.store.videoWaiting.toList())
            assertTrue(ApiServer.store.matches.isEmpty())
        }
    }
}
