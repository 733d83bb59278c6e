/*
 * Seeds one text message from a peer into the API server's store, signs in, opens the chat screen
 * for that peer and checks that its list shows that text. It then types and sends a reply, and
 * checks both the on-screen list and the stored message. The screen is started through its
 * Launcher and then built by Robolectric from the intent the application recorded, so the test
 * drives the intent the app itself produces. The texts helper reads rows in child order, so each
 * list assertion also checks order.
 */
package com.galleza.lovemoons.message

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.ApiServerRule
import com.galleza.lovemoons.IMMessageListActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageType
import com.galleza.lovemoons.serverUser
import com.galleza.lovemoons.signIn
import com.galleza.lovemoons.waitUntil
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import stubs.ApiStore

/**
 * The chat screen opened for a peer shows the messages the API server keeps between the two, and a text typed
 * and sent there reaches the server and joins the list.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationListTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * For each attached row in child order, takes the text of whichever incoming or outgoing text
     * view the row holds; mapNotNull drops the id a row lacks, so a row with one bubble adds one
     * entry, and rows not attached as children are not read.
     */
    private fun RecyclerView.texts() = (0 until childCount).map { getChildAt(it) }.flatMap { row ->
        listOf(R.id.message_item_incoming_text, R.id.message_item_outgoing_text).mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }
    }

    @Test
    fun chatScreenShowsAndSendsMessages() {
        val store = ApiServer.store
        val me = serverUser()
        val peer = serverUser("Noor")
        // A message from peer to me of TEXT type, with its content in the text_content/content
        // JSON shape the screen reads and that the sent message is read back with below.
        store.messages.add(ApiStore.Message(store.newId(), peer.id, me.id, MessageType.TEXT.value,
            JsonParser.parseString("""{"text_content":{"content":"hi there"}}"""), 0, store.now()))
        signIn(me)

        val app = RuntimeEnvironment.getApplication()
        // Start only records the intent under Robolectric without creating the screen, so the next
        // line builds the activity from the recorded intent.
        IMMessageListActivity.Launcher(app, peer.id).start()
        val chat = Robolectric.buildActivity(IMMessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = chat.findViewById<RecyclerView>(R.id.imMessageList)
        // Messages load asynchronously; waiting for any row first keeps the exact comparison from
        // running against an empty list.
        waitUntil { list.texts().isNotEmpty() }
        assertEquals(listOf("hi there"), list.texts())

        chat.findViewById<EditText>(R.id.imMessageInput).setText("hello Noor")
        chat.findViewById<TextView>(R.id.imMessageSend).performClick()
        // The sent text shows only after its round trip, so wait for the second row before
        // comparing; the expected order is the received text first, then the sent one.
        waitUntil { list.texts().size == 2 }
        assertEquals(listOf("hi there", "hello Noor"), list.texts())
        // The reply is the message last appended to the store, so its from and to show the
        // direction of the send.
        val sent = store.messages.last()
        assertEquals(me.id to peer.id, sent.from to sent.to)
        assertEquals("hello Noor", sent.content!!.asJsonObject["text_content"].asJsonObject["content"].asString)
    }
}
