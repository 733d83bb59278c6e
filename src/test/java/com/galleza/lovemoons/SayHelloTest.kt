/*
 * Drives the voice greeting end to end: a conversation seeded in the store is opened from the home
 * message tab, the chat's greeting button leads to the recorder screen, and a take recorded in
 * SayHelloRecorderDialog is confirmed and sent. Each screen is built from the intent the previous
 * one started, so the steps must run in this order. The second test opens the recorder screen
 * directly with a peer uid and checks that back is ignored while recording. Results are read back
 * from ApiStore inside stored blocks.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.bean.MessageType
import com.google.gson.JsonParser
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import stubs.ApiServer
import stubs.ApiStore
import java.io.File
import java.time.Duration

/** The voice greeting: from the chat with a user, a take recorded in the recorder dialog is sent to the user. */
@RunWith(RobolectricTestRunner::class)
class SayHelloTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun greetingRecordedFromTheChatReachesThePeer() {
        val me = serverUser()
        val peer = serverUser("Noor")
        // The seeded text and the session with one unread make the peer's conversation the only
        // row, which the childCount == 1 wait below relies on.
        stored {
            messages.add(ApiStore.Message(newId(), peer.id, me.id, MessageType.TEXT.value,
                JsonParser.parseString("""{"text_content":{"content":"hi"}}"""), 0, now()))
            session(me.id, peer.id).apply { unread = 1; updateTime = now(); versionId = newVersion() }
        }
        signIn(me)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_message).performClick()
        val rows = home.findViewById<RecyclerView>(R.id.messageConversationList)
        waitUntil("the conversation") { rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        // The row click only records the started intent; building the activity from that intent is
        // what opens the chat.
        val chat = Robolectric.buildActivity(IMMessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        chat.findViewById<View>(R.id.imMessageSayHello).performClick()
        val screen = Robolectric.buildActivity(SayHelloToRecorderActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()

        click(screen.findViewById(R.id.sayHelloRecord))
        waitUntil("the recorder") { ShadowDialog.getLatestDialog() is SayHelloRecorderDialog }
        val recorder = ShadowDialog.getLatestDialog() as SayHelloRecorderDialog
        val record = recorder.findViewById<View>(R.id.sayHelloRecorderButton)
        // The first click starts recording; idling the main looper lets the dialog apply the start
        // before the take file is written.
        click(record)
        shadowOf(Looper.getMainLooper()).idle()
        val take = ByteArray(32) { it.toByte() }
        File(screen.cacheDir, "voice_card.aac").writeBytes(take) // the shadowed MediaRecorder writes no file
        // Moving the clock three seconds on gives the take a length before the second click stops
        // it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        click(record)
        // Confirm is clicked only once it is enabled, so the click cannot land before the take is
        // accepted.
        waitUntil("the take") { recorder.findViewById<View>(R.id.btn_confirm).isEnabled }
        recorder.findViewById<View>(R.id.btn_confirm).performClick()
        assertFalse(recorder.isShowing)
        // Both the ready text and the sent message below expect 5, not the 3 seconds the clock
        // advanced.
        assertEquals(screen.getString(R.string.say_hello_ready, 5), screen.findViewById<TextView>(R.id.sayHelloTake).text.toString())

        click(screen.findViewById(R.id.sayHelloSend))
        waitUntil("the greeting sent") { screen.isFinishing }
        // The newest stored message is taken as the greeting, so no other message may be stored
        // between the send and this read.
        val sent = stored { messages.last() }
        assertEquals(listOf(me.id, peer.id, MessageType.VOICE.value), listOf(sent.from, sent.to, sent.type))
        val voice = sent.content!!.asJsonObject["audio_content"].asJsonObject
        assertEquals(5, voice["duration"].asInt)
        // The voice store is keyed by the url the message carries, so this shows the uploaded
        // bytes are exactly the take written above.
        assertArrayEquals(take, stored { voices[voice["url"].asString] })
    }

    /** While a take is being recorded the back key leaves the recorder open. */
    @Test
    fun backKeyWhileRecordingKeepsTheRecorder() {
        signIn(serverUser())
        val open = android.content.Intent().putExtra(SayHelloToRecorderActivity.EXTRA_UID, serverUser("Noor").id)
        val screen = Robolectric.buildActivity(SayHelloToRecorderActivity::class.java, open).setup().get()
        click(screen.findViewById(R.id.sayHelloRecord))
        waitUntil("the recorder") { ShadowDialog.getLatestDialog() is SayHelloRecorderDialog }
        val recorder = ShadowDialog.getLatestDialog() as SayHelloRecorderDialog
        click(recorder.findViewById(R.id.sayHelloRecorderButton))
        shadowOf(Looper.getMainLooper()).idle()
        // Down then up makes a full back press; idling afterward lets any dismissal run before
        // isShowing is checked.
        recorder.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        recorder.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(recorder.isShowing)
    }
}
