package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.view.VoiceSignatureView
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.ApiServer
import java.time.Duration

/** Job 13: a profile's voice signature (view/VoiceSignatureView) plays and pauses, and a like reaches the server (o/UserApi.getLike). */
@RunWith(RobolectricTestRunner::class)
class VoiceSignatureTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun signatureOnAProfilePlaysAndIsLiked() {
        val me = signIn(serverUser("Me"))
        val other = serverUser("Mira")
        val url = "http://127.0.0.1:18431/voice/mira.aac"
        synchronized(ApiServer.store) { ApiServer.store.voiceSignatures[other.id] = url to 5f }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(5000, 0))

        val app = RuntimeEnvironment.getApplication()
        UserInfoActivity.Builder(app, other.id).start()
        val page = Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val signature = page.findViewById<VoiceSignatureView>(R.id.userInfoVoiceSignature)
        waitUntil("the voice signature") { signature.visibility == View.VISIBLE }
        val likes = signature.findViewById<TextView>(R.id.likes)
        val status = signature.findViewById<View>(R.id.status)
        assertTrue(likes.text.endsWith(" 0"))
        assertTrue(signature.findViewById<TextView>(R.id.duration).text.startsWith("5"))

        // shown, it plays; a tap stops it, another plays it again (the listeners' coroutines run on the main looper)
        val duration = signature.findViewById<View>(R.id.duration)
        val tap = { v: View -> v.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) }
        assertTrue(status.isSelected)
        tap(status)
        assertFalse(status.isSelected)
        tap(status)
        assertTrue(status.isSelected)
        // a tap on the duration taps the play button; played to its end, it shows stopped
        tap(duration)
        assertFalse(status.isSelected)
        tap(duration)
        assertTrue(status.isSelected)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(status.isSelected)
        // played to its end, a tap plays it again (the player let go of the finished one)
        tap(status)
        assertTrue(status.isSelected)

        likes.performClick()
        waitUntil("the like") { likes.text.endsWith(" 1") }
        assertEquals(setOf(me.id to other.id), synchronized(ApiServer.store) { ApiServer.store.signatureLikes.toSet() })
    }
}
