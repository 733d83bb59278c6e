/*
 * Checks how pushes over the long connection reach the screens. Each test opens a screen as the
 * signed-in "Me" and waits until ConnServer reports Me online. Noor's client then calls the HTTP
 * API directly through noorCalls, so the server pushes to Me, and the test waits for the pushed
 * item where it should appear. One test holds the server's fetch endpoint so that two pushes land
 * while the chat reloads, and checks that each message shows exactly once and in order. The popup
 * test reads the toast, and the chat test asserts that no toast appeared.
 */
package com.galleza.lovemoons.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.ApiServerRule
import com.galleza.lovemoons.HomeActivity
import com.galleza.lovemoons.IMMessageListActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.TimelineFeedActivity
import com.galleza.lovemoons.TimelineNotifyActivity
import com.galleza.lovemoons.bean.MessageType
import com.galleza.lovemoons.laidOut
import com.galleza.lovemoons.minePage
import com.galleza.lovemoons.serverUser
import com.galleza.lovemoons.signIn
import com.galleza.lovemoons.stored
import com.galleza.lovemoons.texts
import com.galleza.lovemoons.waitUntil
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer
import stubs.ApiStore
import stubs.ConnServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * What the long connection pushes (o.PushHandler acks it, o.PushRepository hands it to the handler of its type):
 * a message the peer sends shows in the open chat and on the open message tab, and as the in-app popup on other
 * screens; a notice shows on the open notices page.
 */
@RunWith(RobolectricTestRunner::class)
class PushDispatchTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * Both users are created lazily on first use inside a test method, not while the test instance
     * is being built.
     */
    private val me by lazy { serverUser("Me") }
    private val noor by lazy { serverUser("Noor") }

    @Test
    fun aMessageSentToTheOpenChatShowsInIt() {
        stored {
            messages.add(ApiStore.Message(newId(), noor.id, me.id, MessageType.TEXT.value,
                JsonParser.parseString("""{"text_content":{"content":"see you at eight"}}"""), 0, now()))
            // Gives the conversation one unread and a fresh version so the tab lists it.
            session(me.id, noor.id).apply { unread = 1; updateTime = now(); versionId = newVersion() }
        }
        signIn(me)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_message).performClick()
        val conversations = home.findViewById<RecyclerView>(R.id.messageConversationList)
        waitUntil("the conversation with Noor") { conversations.childCount == 1 }
        conversations.getChildAt(0).performClick()
        val chat = Robolectric.buildActivity(IMMessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = chat.findViewById<RecyclerView>(R.id.imMessageList)
        waitUntil("the earlier message") { "see you at eight" in list.laidOut().texts() }
        // The push needs Me online, so wait before Noor sends.
        waitUntil("the long connection is up") { ConnServer.online(me.id) }

        noorSends("running late")
        waitUntil("the pushed message in the open chat") { "running late" in list.laidOut().texts() }
        // Exactly one copy: the push must not add a message twice to the open chat.
        assertEquals(1, list.laidOut().texts().count { it == "running late" })
        // A message for the chat in front shows in the chat and not as a popup toast.
        assertNull("no popup over the chat", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun twoMessagesPushedWhileTheChatReloadsShowOnceEach() {
        stored {
            messages.add(ApiStore.Message(newId(), noor.id, me.id, MessageType.TEXT.value,
                JsonParser.parseString("""{"text_content":{"content":"see you at eight"}}"""), 0, now()))
        }
        signIn(me)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        IMMessageListActivity.Launcher(home, noor.id).start()
        val chat = Robolectric.buildActivity(IMMessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = chat.findViewById<RecyclerView>(R.id.imMessageList)
        waitUntil("the earlier message") { "see you at eight" in list.laidOut().texts() }
        waitUntil("the long connection is up") { ConnServer.online(me.id) }
        val reloads = java.util.concurrent.atomic.AtomicInteger()
        val held = java.util.concurrent.CountDownLatch(1)
        // Each time the server awaits this latch for the fetch path, the wait is counted and then
        // blocks on held, so both reloads are in flight together until the test releases them.
        ApiServer.held["/api/v2/message/fetch"] = object : java.util.concurrent.CountDownLatch(1) {
            override fun await(timeout: Long, unit: java.util.concurrent.TimeUnit): Boolean {
                reloads.incrementAndGet()
                return held.await(timeout, unit)
            }
        }

        noorSends("running late")
        // The first push's reload is now blocked at the server; the second push arrives while it
        // is pending.
        waitUntil("the first reload at the server") { reloads.get() == 1 }
        noorSends("ten minutes more")
        waitUntil("the second reload at the server") { reloads.get() == 2 }
        // Releasing held lets both blocked fetches answer.
        held.countDown()
        waitUntil("both messages in the open chat") { "ten minutes more" in list.laidOut().texts() }
        // After the last text shows, run the main looper for 1.5 s in 50 ms steps so any late
        // result from the other reload is applied before the final check.
        val end = System.currentTimeMillis() + 1_500
        while (System.currentTimeMillis() < end) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        val said = listOf("see you at eight", "running late", "ten minutes more")
        // The filter keeps only the three texts, and equality then demands each text once, in
        // sending order.
        assertEquals(said, list.laidOut().texts().filter { it in said })
    }

    @Test
    fun aMessageShowsOnTheOpenMessageTab() {
        signIn(me)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_message).performClick()
        val conversations = home.findViewById<RecyclerView>(R.id.messageConversationList)
        waitUntil("the long connection is up") { ConnServer.online(me.id) }
        // The tab starts empty, so a row can only come from the push.
        assertEquals(0, conversations.laidOut().childCount)

        noorSends("are you free tonight")
        waitUntil("the conversation with Noor") { "are you free tonight" in conversations.laidOut().texts() }
    }

    @Test
    fun aMessageShowsAsThePopupOnTheHomeScreen() {
        signIn(me)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitUntil("the long connection is up") { ConnServer.online(me.id) }

        noorSends("hello there")
        // The popup shows the sender's nick, a colon and the text.
        waitUntil("the popup") { ShadowToast.getTextOfLatestToast() == "Noor: hello there" }
    }

    @Test
    fun aNoticeShowsOnTheOpenNoticesPage() {
        signIn(me)
        // Me's own post, given an id from newVersion and kept in posts under that id, so Noor can
        // like it.
        val post = stored { ApiStore.Post(newVersion(), me.id, "Kayak trip", 0, null, null, null, now()).also { posts[it.id] = it } }
        val home = minePage()
        home.findViewById<View>(R.id.mineTimeline).performClick()
        val feed = Robolectric.buildActivity(TimelineFeedActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        feed.findViewById<View>(R.id.bar_right_btn).performClick()
        val notices = Robolectric.buildActivity(TimelineNotifyActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        val list = notices.findViewById<RecyclerView>(R.id.timelineNotifyRecyclerView)
        waitUntil("the long connection is up") { ConnServer.online(me.id) }
        assertEquals(0, list.laidOut().childCount)

        // No body, so the like goes out as a GET; the server then sends Me a notice.
        noorCalls("api/post/like?post_id=${post.id}", null)
        waitUntil("Noor's like on the open page") { "Noor" in list.laidOut().texts() }
    }

    /**
     * The text is inserted into the JSON without escaping, so it must not contain quotes or
     * backslashes.
     */
    private fun noorSends(text: String) =
        noorCalls("api/v2/message/send", """{"peer_id":${me.id},"type":${MessageType.TEXT.value},"content":{"text_content":{"content":"$text"}}}""")

    /** A request of Noor's own client, with a JSON [body] if any. */
    private fun noorCalls(path: String, body: String?) {
        // Registers this session id for Noor so the uid and sid query parameters identify Noor's
        // client.
        stored { sessions["noor-session"] = noor.id }
        // Appends uid and sid with '&' when the path already has a query, for example
        // "api/post/like?post_id=7&uid=…", and with '?' otherwise.
        val connection = URL("${ApiServer.HOST}/$path${if ('?' in path) '&' else '?'}uid=${noor.id}&sid=noor-session").openConnection() as HttpURLConnection
        // Without a body the connection keeps HttpURLConnection's default GET.
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading the response sends the request, and the call must report dm_error 0.
        assertEquals(0, JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["dm_error"].asInt)
    }
}
