package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer

/** A second tap on the match tab while the voice match is still being asked for stops it; Discover's voice match then calls a waiting user. */
@RunWith(RobolectricTestRunner::class)
class MatchCancelTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aTapWhileTheMatchIsAskedForStopsIt() {
        val me = signIn(serverUser("Me")).id
        val bob = serverUser("Bob")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*o.PermissionUtils.STORAGE_AUDIO)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_match).performClick()
        val button = home.findViewById<TextView>(R.id.speedMatchButton)
        val status = home.findViewById<TextView>(R.id.tvSpeedStatus)
        // the server holds the requests (its lock) while the user taps twice: start, then stop
        synchronized(ApiServer.store) {
            click(button)
            click(button)
        }
        waitUntil("the match to settle") { app.VoiceMatchManager.instance.isIdle }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(home.getString(R.string.speed_match_idle), status.text.toString())
        assertEquals(false, stored { me in voiceWaiting })

        stored { voiceWaiting.add(bob.id) }
        home.findViewById<View>(R.id.hallDiscover).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.findViewById(R.id.discoverMatchVoice))
        waitUntil("the call screen") { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(bob.id, shadowOf(home).nextStartedActivity.getIntExtra(VideoLinkOne2OneActivity.EXTRA_UID, 0))
    }
}
