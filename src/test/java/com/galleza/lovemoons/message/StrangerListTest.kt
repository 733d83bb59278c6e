package com.galleza.lovemoons.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.ApiServerRule
import com.galleza.lovemoons.HomeActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.StrangerListActivity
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
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import stubs.ApiStore

/**
 * The message tab's stranger entry opens the stranger list, which shows the conversations the API server keeps
 * with users the signed-in user doesn't follow (api/v2/message/stranger_list), and not the one with a followed user.
 */
@RunWith(RobolectricTestRunner::class)
class StrangerListTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun strangerListShowsTheStrangersConversation() {
        val store = ApiServer.store
        val me = serverUser()
        val friend = serverUser("Lina")
        val stranger = serverUser("Omar")
        // The follow is the only difference between the two peers.
        store.follows.add(me.id to friend.id)
        listOf(friend, stranger).forEach { from ->
            val m = ApiStore.Message(store.newId(), from.id, me.id, MessageType.TEXT.value,
                JsonParser.parseString("""{"text_content":{"content":"hello"}}"""), 0, store.now())
            store.messages.add(m)
            // Identical message and session setup for both, so the follow alone decides which
            // conversation counts as a stranger's.
            store.session(me.id, from.id).apply { unread = 1; updateTime = m.createTime; versionId = store.newVersion() }
        }
        signIn(me)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_message).performClick()
        // the tab's sync (one queue for the app) ends before the test leaves the tab
        waitUntil { home.findViewById<RecyclerView>(R.id.messageConversationList)?.childCount == 2 }
        home.findViewById<View>(R.id.messageStrangerEntry).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(StrangerListActivity::class.java.name, opened.component?.className)

        val list = Robolectric.buildActivity(StrangerListActivity::class.java, opened).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // A row can be laid out before its name is bound, so the wait also requires a non-empty
        // name.
        waitUntil { rows.childCount == 1 && rows.getChildAt(0).findViewById<TextView>(R.id.chatListName).text.isNotEmpty() }
        assertEquals("Omar", rows.getChildAt(0).findViewById<TextView>(R.id.chatListName).text.toString())
        // With a row present, the empty view must be hidden.
        assertEquals(View.GONE, list.findViewById<View>(R.id.emptyView).visibility)
    }
}
