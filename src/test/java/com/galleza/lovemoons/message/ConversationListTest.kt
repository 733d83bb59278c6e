package com.galleza.lovemoons.message

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.LoginManager
import com.galleza.lovemoons.IMMessageListActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageType
import com.google.gson.JsonParser
import com.quavatro.ingkee.entity.account.LoginResultModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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

    @Before
    fun start() {
        ApiServer.start()
    }

    @After
    fun stop() {
        ApiServer.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun RecyclerView.texts() = (0 until childCount).map { getChildAt(it) }.flatMap { row ->
        listOf(R.id.message_item_incoming_text, R.id.message_item_outgoing_text).mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }
    }

    @Test
    fun chatScreenShowsAndSendsMessages() {
        val store = ApiServer.store
        val me = ApiStore.User(store.newUid(), "13800000031").also { store.users[it.id] = it }
        val peer = ApiStore.User(store.newUid(), "13800000032").apply { nick = "Noor" }.also { store.users[it.id] = it }
        store.sessions["chat-test-session"] = me.id
        store.messages.add(ApiStore.Message(store.newId(), peer.id, me.id, MessageType.TEXT.value,
            JsonParser.parseString("""{"text_content":{"content":"hi there"}}"""), 0, store.now()))
        LoginManager.getInstance().login(LoginResultModel().apply { uid = me.id; session = "chat-test-session" })

        val app = RuntimeEnvironment.getApplication()
        IMMessageListActivity.Launcher(app, peer.id).start()
        val chat = Robolectric.buildActivity(IMMessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = chat.findViewById<RecyclerView>(R.id.imMessageList)
        waitFor { list.texts().isNotEmpty() }
        assertEquals(listOf("hi there"), list.texts())

        chat.findViewById<EditText>(R.id.imMessageInput).setText("hello Noor")
        chat.findViewById<TextView>(R.id.imMessageSend).performClick()
        waitFor { list.texts().size == 2 }
        assertEquals(listOf("hi there", "hello Noor"), list.texts())
        val sent = store.messages.last()
        assertEquals(me.id to peer.id, sent.from to sent.to)
        assertEquals("hello Noor", sent.content!!.asJsonObject["text_content"].asJsonObject["content"].asString)
    }
}
