/*
 * Checks that the home screen's message tab follows the server's conversations. The first test
 * seeds one message with its session, opens the tab, and checks the row's name, text and unread
 * count and that clicking the row starts the chat for that peer. The second leaves for the hall
 * tab until the list view is gone, adds a second conversation to the store, returns and expects
 * two rows, so the re-made view must be bound to current data. The third runs
 * MessageListSyncStrategy directly against a fresh ConversationMemoryStore and records the
 * statuses it reports.
 */
package com.galleza.lovemoons.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ConversationMemoryStore
import com.galleza.lovemoons.ApiServerRule
import com.galleza.lovemoons.HomeActivity
import com.galleza.lovemoons.IMMessageListActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.StrategyStatus
import com.galleza.lovemoons.bean.MessageType
import com.galleza.lovemoons.serverUser
import com.galleza.lovemoons.signIn
import com.galleza.lovemoons.waitUntil
import com.google.gson.JsonParser
import o.MessageListSyncStrategy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import stubs.ApiStore
import java.util.Collections

/**
 * The home screen's message tab lists the conversations the API server keeps for the signed-in user (synced from
 * api/v2/message/list), with the peer's nick, the last text and the unread count; a row opens the chat.
 */
@RunWith(RobolectricTestRunner::class)
class MessageTabTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun messageTabListsTheServersConversations() {
        val store = ApiServer.store
        val me = serverUser()
        val peer = serverUser("Noor")
        val sent = ApiStore.Message(store.newId(), peer.id, me.id, MessageType.TEXT.value,
            JsonParser.parseString("""{"text_content":{"content":"see you at eight"}}"""), 0, store.now())
        store.messages.add(sent)
        // The unread value 1 is what the row shows as "1", and updateTime is taken from the
        // message.
        store.session(me.id, peer.id).apply { unread = 1; updateTime = sent.createTime; versionId = store.newVersion() }
        signIn(me)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_message).performClick()
        waitUntil { home.findViewById<RecyclerView>(R.id.messageConversationList)?.childCount == 1 }

        val row = home.findViewById<RecyclerView>(R.id.messageConversationList).getChildAt(0)
        // Name, last text and unread count are read in that order from the one row.
        assertEquals(listOf("Noor", "see you at eight", "1"), listOf(R.id.chatListName, R.id.chatListContent, R.id.chatListUnread)
            .map { row.findViewById<TextView>(it).text.toString() })
        row.performClick()
        val chat = shadowOf(home).nextStartedActivity
        assertEquals(IMMessageListActivity::class.java.name, chat.component?.className)
        // getIntExtra falls back to 0, so a missing extra fails the check instead of matching.
        assertEquals(peer.id, chat.getIntExtra(IMMessageListActivity.EXTRA_UID, 0))
    }

    /** The tab's view is made again after the pager let it go (hall tab and back): the list still follows the store. */
    @Test
    fun theListFollowsTheStoreAfterTheTabsViewIsMadeAgain() {
        val store = ApiServer.store
        val me = serverUser()
        // Each call adds a message from peer and a session with a fresh version, so a later sync
        // sees it as changed.
        fun messageFrom(peer: ApiStore.User, text: String) {
            val sent = ApiStore.Message(store.newId(), peer.id, me.id, MessageType.TEXT.value,
                JsonParser.parseString("""{"text_content":{"content":"$text"}}"""), 0, store.now())
            store.messages.add(sent)
            store.session(me.id, peer.id).apply { unread = 1; updateTime = sent.createTime; versionId = store.newVersion() }
        }
        messageFrom(serverUser("Noor"), "see you at eight")
        signIn(me)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_message).performClick()
        waitUntil { home.findViewById<RecyclerView>(R.id.messageConversationList)?.childCount == 1 }
        home.findViewById<View>(R.id.home_tab_hall).performClick()
        // Null means the pager has dropped the tab's view.
        waitUntil { home.findViewById<RecyclerView>(R.id.messageConversationList) == null }
        // Added while the tab's view is gone, so only work done after the view is made again can
        // show this conversation.
        messageFrom(serverUser("Ada"), "lunch?")
        home.findViewById<View>(R.id.home_tab_message).performClick()
        waitUntil("both conversations") { home.findViewById<RecyclerView>(R.id.messageConversationList)?.childCount == 2 }
    }

    /** The tab's sync: when the server's page holds every changed conversation (no more pages), it ends there and reports idle. */
    @Test
    fun theSyncEndsOnTheLastPageAndReportsIdle() {
        val me = serverUser()
        // A single changed session with no messages, which fits on one page.
        ApiServer.store.apply { session(me.id, serverUser("Ada").id).versionId = newVersion() }
        signIn(me)

        // A synchronized list because the callback may run off the test thread.
        val statuses = Collections.synchronizedList(ArrayList<StrategyStatus>())
        // Each status the check reports is appended.
        MessageListSyncStrategy().check(ConversationMemoryStore()) { statuses.add(it) }
        waitUntil("the sync's end") { statuses.isNotEmpty() }
        // The first status to arrive must be IDLE, with no other status reported before the check.
        assertEquals(listOf(StrategyStatus.IDLE), statuses)
    }
}
