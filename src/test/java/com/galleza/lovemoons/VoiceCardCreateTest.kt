/*
 * Drives the voice card recorder under Robolectric against the stub API server. Each test seeds
 * drama 3, with backgrounds 11 then 12, and opens the recorder through its Builder from a plain
 * host activity. A take is two taps on the record button with main-looper time advanced between
 * them; the test writes the cache file itself, because the recorder leaves none. The tests then
 * check the card the server stores, replay through media info registered with ShadowMediaPlayer
 * beforehand, the background switch, the volume dialog's remembered values, and the script picker.
 */
package com.galleza.lovemoons

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.galleza.lovemoons.voice.VoiceCardCreateActivity
import com.galleza.lovemoons.voice.widget.AdjustVolumeDialog
import com.galleza.lovemoons.voice.widget.ScriptBackgroundView
import com.galleza.lovemoons.voice.widget.SelectScriptDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.ApiServer
import stubs.ApiStore
import java.io.File
import java.time.Duration

/** Voice cards: recording one and publishing it. */
@RunWith(RobolectricTestRunner::class)
class VoiceCardCreateTest {

    @get:Rule
    val server = ApiServerRule()

    /** Job 25: the recorder shows the server's script, records a take, publishes it; the server holds the user's new card. */
    @Test
    fun recordAndPublish() {
        // The signed-in user's id is what the stored card's uid must match later.
        val me = signIn(serverUser("me"))
        val store = ApiServer.store
        // The fourth argument is the script text the screen must show, and the list holds the
        // background ids; without a change the card takes the first one, 11.
        store.dramas[3] = ApiStore.Drama(3, 1, "rain", "read this in the rain", "", listOf(11, 12))
        // The recorder is started from a real activity, so the intent its Builder makes is the one
        // under test; Robolectric records it instead of launching it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VoiceCardCreateActivity.Builder(host).start()
        val page = Robolectric.buildActivity(VoiceCardCreateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The script comes from the server asynchronously, so waitUntil polls for it before any
        // tap.
        waitUntil("the script") { page.findViewById<TextView>(R.id.voice_scenario).text.toString() == "read this in the rain" }

        val record = page.findViewById<View>(R.id.voice_recording_btn)
        record.performClick()
        val take = ByteArray(64) { it.toByte() }
        // These 64 bytes, 0 to 63, are what the upload must carry, so the server's copy can be
        // compared byte for byte.
        File(page.cacheDir, "voice_card.aac").writeBytes(take) // the shadowed MediaRecorder writes no file
        // The 3 seconds of main-looper time between the two taps are the take's length; the stored
        // duration is checked against 3 within 0.2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        record.performClick()
        val publish = page.findViewById<View>(R.id.voice_publish)
        assertEquals(View.VISIBLE, publish.visibility)

        publish.performClick()
        // The store is read only after the screen finishes.
        waitUntil("the card published") { page.isFinishing }
        // single fails if the user has no card or more than one, so a double publish would also
        // fail here.
        val card = store.cards.values.single { it.uid == me.id }
        assertEquals(3, card.dramaId)
        // 11 is the first id in drama 3's background list.
        assertEquals(11, card.backgroundId)
        assertEquals(3f, card.duration, 0.2f)
        // The card's voiceUrl is the key under which the stub store keeps the uploaded bytes.
        assertArrayEquals(take, store.voices[card.voiceUrl])
    }

    /**
     * Shared setup: it seeds drama 3 with the given accompaniment, which is empty by default, and
     * returns only once the script shows. Callers sign in first.
     */
    private fun openRecorder(accompany: String = ""): VoiceCardCreateActivity {
        ApiServer.store.dramas[3] = ApiStore.Drama(3, 1, "rain", "read this in the rain", accompany, listOf(11, 12))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VoiceCardCreateActivity.Builder(host).start()
        val page = Robolectric.buildActivity(VoiceCardCreateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil("the script") { page.findViewById<TextView>(R.id.voice_scenario).text.toString() == "read this in the rain" }
        return page
    }

    /** Job 25: the script's accompaniment plays; after a take, replay plays the take to its end; a tap on the
     * background plays it again over the accompaniment. */
    @Test
    fun replayTake() {
        signIn(serverUser("me"))
        val music = ApiServer.HOST + "/drama/3.mp3"
        // The accompaniment's URL is registered before the screen opens and lasts 60000 ms, so it
        // keeps playing through the whole test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), ShadowMediaPlayer.MediaInfo(60000, 0))
        val page = openRecorder(music)
        val accompaniment = page.findViewById<ScriptBackgroundView>(R.id.script_background).getPlayer()
        // The accompaniment is already playing before any take; replay stays hidden until a take
        // exists.
        assertTrue(accompaniment.isPlaying())
        assertEquals(View.GONE, page.findViewById<View>(R.id.voice_replay).visibility)

        val record = page.findViewById<View>(R.id.voice_recording_btn)
        record.performClick()
        val take = File(page.cacheDir, "voice_card.aac").apply { writeBytes(ByteArray(8)) }
        // The take's path is registered with a 2000 ms length, which is what later lets replay
        // reach its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.absolutePath), ShadowMediaPlayer.MediaInfo(2000, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        record.performClick()
        val replay = page.findViewById<View>(R.id.voice_replay)
        assertEquals(View.VISIBLE, replay.visibility)

        replay.performClick()
        // idle runs pending tasks without moving the clock, so playback has started but cannot
        // have ended.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.player.isPlaying())
        // 3 seconds pass the take's 2000 ms, so completion has fired and the player stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(page.player.isPlaying())

        // The second play starts about 5 seconds into the 60000 ms accompaniment, so both must be
        // playing together.
        page.findViewById<View>(R.id.script_background).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.player.isPlaying())
        assertTrue(accompaniment.isPlaying())
    }

    /** Job 25: "change background" moves on to the script's next background; the card goes out with that one. */
    @Test
    fun changeBackground() {
        val me = signIn(serverUser("me"))
        val page = openRecorder()
        // The background is changed before recording; idle lets the switch apply.
        page.findViewById<View>(R.id.voice_change_background).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val record = page.findViewById<View>(R.id.voice_recording_btn)
        record.performClick()
        File(page.cacheDir, "voice_card.aac").writeBytes(ByteArray(8))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        record.performClick()
        page.findViewById<View>(R.id.voice_publish).performClick()
        waitUntil("the card published") { page.isFinishing }
        // 12 is the second id in drama 3's list, so one tap moves the card from 11 to 12.
        assertEquals(12, ApiServer.store.cards.values.single { it.uid == me.id }.backgroundId)
    }

    /** Job 25: the volume dialog sets the voice and accompaniment volumes; opened again, it shows them. */
    @Test
    fun adjustVolume() {
        signIn(serverUser("me"))
        val page = openRecorder()
        val button = page.findViewById<View>(R.id.voice_volume)
        // Each call taps the button and expects exactly one AdjustVolumeDialog among the
        // fragments. single would fail if the first dialog were still attached, which is why the
        // close and the idle come before reopening.
        fun openDialog(): AdjustVolumeDialog {
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return page.supportFragmentManager.fragments.filterIsInstance<AdjustVolumeDialog>().single()
        }
        val dialog = openDialog()
        val voice = dialog.contentView.findViewById<SeekBar>(R.id.seekbar_volume_voice)
        val music = dialog.contentView.findViewById<SeekBar>(R.id.seekbar_volume_music)
        // Defaults before any change: 100 for the voice, 50 for the music.
        assertEquals(100, voice.progress)
        assertEquals(50, music.progress)
        // Setting progress in code still calls the bars' change listeners, with fromUser false;
        // the test passes only if the screen keeps such changes.
        voice.progress = 30
        music.progress = 80
        // The one-second idle lets the dismissal finish before the dialog is opened again.
        dialog.closeDialog()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val again = openDialog()
        assertEquals(30, again.contentView.findViewById<SeekBar>(R.id.seekbar_volume_voice).progress)
        assertEquals(80, again.contentView.findViewById<SeekBar>(R.id.seekbar_volume_music).progress)
    }

    /** Job 25: "change script" lists the server's tabs and their dramas; the picked drama shows on the screen. */
    @Test
    fun changeScript() {
        signIn(serverUser("me"))
        val page = openRecorder()
        // The tab and drama 4 are added after the recorder opened, so they can reach the screen
        // only through the picker's own requests.
        ApiServer.store.dramaTabs.add(ApiStore.DramaTab(1, "city"))
        ApiServer.store.dramas[4] = ApiStore.Drama(4, 1, "sea", "read this by the sea", "", listOf(21))
        page.findViewById<View>(R.id.voice_change_script).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<SelectScriptDialog>().single()
        val list = dialog.contentView.findViewById<android.view.ViewGroup>(R.id.script_list)
        // The helper scans the list's direct children as TextViews by their text and returns null
        // when no row matches, so waitUntil retries until the rows load.
        fun drama(title: String) = (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text.toString() == title }
        waitUntil("the tab's dramas") { drama("sea") != null }
        drama("sea")!!.performClick()
        waitUntil("the picked script") { page.findViewById<TextView>(R.id.voice_scenario).text.toString() == "read this by the sea" }
    }
}
