package com.galleza.lovemoons.message

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.ApiServerRule
import com.galleza.lovemoons.GroupPostActivity
import com.galleza.lovemoons.GroupSendHelperSecondActivity
import com.galleza.lovemoons.HomeActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageType
import com.galleza.lovemoons.serverUser
import com.galleza.lovemoons.signIn
import com.galleza.lovemoons.waitUntil
import com.google.gson.JsonParser
import kotlinx.coroutines.Job
import o.RequestQueue
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer
import stubs.ApiStore

/**
 * The message tab's group-send entry opens the group-send helper, which offers the users the signed-in user
 * talks with or follows as one group; picking the group and sending a text leaves one message to each of them
 * on the API server; a send that the server refuses says so.
 */
@RunWith(RobolectricTestRunner::class)
class GroupSendTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun groupSendReachesEveryPickedUser() {
        val store = ApiServer.store
        val me = serverUser()
        val lina = serverUser("Lina")
        val omar = serverUser("Omar")
        // Omar is reachable only through a follow and Lina only through a conversation, so the
        // helper's single row must draw on both sources.
        store.follows.add(me.id to omar.id)
        val m = ApiStore.Message(store.newId(), lina.id, me.id, MessageType.TEXT.value,
            JsonParser.parseString("""{"text_content":{"content":"hi"}}"""), 0, store.now())
        store.messages.add(m)
        // Mirrors the message in the per-pair session the tab lists: one unread, the message's
        // time and a fresh version.
        store.session(me.id, lina.id).apply { unread = 1; updateTime = m.createTime; versionId = store.newVersion() }
        signIn(me)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_message).performClick()
        // The safe call is needed because the list view exists only once the tab's view has been
        // made.
        waitUntil { home.findViewById<RecyclerView>(R.id.messageConversationList)?.childCount == 1 }
        // the tab's sync pages (one queue for the app) end before the test leaves: a marker queued after them has run
        var synced = false
        // The marker returns an already completed Job, so the queue does not wait on it after
        // setting the flag.
        RequestQueue.shared.enqueue { synced = true; Job().apply { complete() } }
        waitUntil("the message sync") { synced }
        home.findViewById<View>(R.id.messageGroupSendEntry).performClick()
        // This consumes the recorded intent, which is then reused to build the helper.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(GroupSendHelperSecondActivity::class.java.name, opened.component?.className)

        val helper = Robolectric.buildActivity(GroupSendHelperSecondActivity::class.java, opened).setup().get()
        val rows = helper.findViewById<RecyclerView>(R.id.groupHelpList)
        waitUntil { rows.childCount == 1 }
        // The one row joins both names with "、", Lina before Omar.
        assertEquals("Lina、Omar", rows.getChildAt(0).findViewById<TextView>(R.id.groupHelpMembers).text.toString())
        rows.getChildAt(0).performClick()
        var post: android.content.Intent? = null
        // The click starts the post page asynchronously; the first non-null recorded intent is
        // kept in post because reading it again would return the next one.
        waitUntil { shadowOf(helper).nextStartedActivity?.also { post = it } != null }
        assertEquals(GroupPostActivity::class.java.name, post!!.component?.className)

        val page = Robolectric.buildActivity(GroupPostActivity::class.java, post).setup().get()
        page.findViewById<EditText>(R.id.groupPostInput).setText("hello all")
        page.findViewById<View>(R.id.groupPostSend).performClick()
        // The page shows the sent text in groupPostMessages once the send has finished, so the
        // store is checked only after that.
        waitUntil { page.findViewById<TextView>(R.id.groupPostMessages).text.toString() == "hello all" }

        // Filtering by sender leaves only the group send's messages, since the seeded one came
        // from Lina.
        val sent = store.messages.filter { it.from == me.id }
        assertEquals(setOf(lina.id, omar.id), sent.map { it.to }.toSet())
        // The set check alone would allow repeats, and size 2 rules them out.
        assertEquals(2, sent.size)
        sent.forEach { assertEquals("hello all", it.content!!.asJsonObject["text_content"].asJsonObject["content"].asString) }
    }

    @Test
    fun groupSendTheServerRefusesSaysSo() {
        signIn(serverUser())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An unknown group id with empty member lists gives the server nothing it can send to.
        GroupPostActivity.start(host, "no-such-group", arrayListOf(), arrayListOf())
        val page = Robolectric.buildActivity(GroupPostActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        page.findViewById<EditText>(R.id.groupPostInput).setText("hello all")
        page.findViewById<View>(R.id.groupPostSend).performClick()
        // Passes once the latest toast equals the group_send_failed string.
        waitUntil("the failure") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.group_send_failed) }
    }
}
