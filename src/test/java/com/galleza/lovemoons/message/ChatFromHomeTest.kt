package com.galleza.lovemoons.message

import android.app.AlertDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.ApiServerRule
import com.galleza.lovemoons.GroupPostActivity
import com.galleza.lovemoons.GroupSendHelperSecondActivity
import com.galleza.lovemoons.HomeActivity
import com.galleza.lovemoons.IMMessageListActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.bean.MessageType
import com.galleza.lovemoons.click
import com.galleza.lovemoons.giftCell
import com.galleza.lovemoons.openGiftWall
import com.galleza.lovemoons.row
import com.galleza.lovemoons.serverUser
import com.galleza.lovemoons.signIn
import com.galleza.lovemoons.stored
import com.galleza.lovemoons.texts
import com.galleza.lovemoons.view_holder.IMIncomingRedPacketMessageViewHolder
import com.galleza.lovemoons.view_holder.IMOutgoingUserInfoViewHolder
import com.galleza.lovemoons.view_holder.IMOutgoingVoiceMessageViewHolder
import com.galleza.lovemoons.waitUntil
import com.google.gson.JsonParser
import kotlinx.coroutines.Job
import o.RequestQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import stubs.ApiStore
import java.io.File
import java.time.Duration

/**
 * The 1-to-1 chat and the message tab, reached from the home screen: what the bubbles show (a red packet's text,
 * the peer's user card), what taps on them do, the coins left after a gift, deleting a conversation, and voice
 * messages held and sent from the chat and from the group-send page.
 */
@RunWith(RobolectricTestRunner::class)
class ChatFromHomeTest {

    @get:Rule
    val server = ApiServerRule()

    private val me by lazy { signIn(serverUser("Ada")) }
    private val peer by lazy { serverUser("Noor") }

    /** A message of [from] to [to] that the server keeps in both sides' conversations. */
    private fun message(from: ApiStore.User, to: ApiStore.User, type: MessageType, content: String) = stored {
        val m = ApiStore.Message(newId(), from.id, to.id, type.value, JsonParser.parseString(content), 0, now())
        messages.add(m)
        listOf(from to to, to to from).forEach { (a, b) -> session(a.id, b.id).apply { updateTime = m.createTime; versionId = newVersion() } }
    }

    /** The home screen's message tab, once it lists [rows] conversations (and its sync has ended). */
    private fun messageTab(rows: Int = 1): Pair<HomeActivity, RecyclerView> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_message).performClick()
        val list = home.findViewById<RecyclerView>(R.id.messageConversationList)
        waitUntil("the conversations") { list.childCount == rows }
        var synced = false
        RequestQueue.shared.enqueue { synced = true; Job().apply { complete() } }
        waitUntil("the message sync") { synced }
        return home to list
    }

    /** The chat with the one conversation of the message tab, opened by a tap on its row. */
    private fun chatFromHome(): IMMessageListActivity {
        val (home, list) = messageTab()
        list.getChildAt(0).performClick()
        return Robolectric.buildActivity(IMMessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun IMMessageListActivity.rows(count: Int): List<RecyclerView.ViewHolder> {
        val list = findViewById<RecyclerView>(R.id.imMessageList)
        waitUntil("the messages") { (0 until count).all { list.row(it) != null } }
        return (0 until count).map { list.row(it)!! }
    }

    /** A hold on [button] as a finger makes it, [seconds] long; the recorder's take is [take]. */
    private fun holdToTalk(button: View, seconds: Long, take: File) {
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        take.writeBytes(ByteArray(16) { it.toByte() }) // the shadowed MediaRecorder writes no file
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + seconds * 1000, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    @Test
    fun aRedPacketShowsItsText() {
        message(peer, me, MessageType.RED_PACKET, """{"redpack_content":{"content":"Happy new moon"}}""")
        val row = chatFromHome().rows(1).single() as IMIncomingRedPacketMessageViewHolder
        assertEquals("Happy new moon", row.text.text.toString())
    }

    @Test
    fun thePeersUserCardShowsAsACardAndOpensThePeer() {
        message(peer, me, MessageType.USER_INFO, "{}")
        val chat = chatFromHome()
        val card = chat.rows(1).single() as IMOutgoingUserInfoViewHolder
        // the peer's profile, not cached before the chat opened, fills the card once it has loaded
        waitUntil("the peer's nick on the card") { card.userNick.text.toString() == "Noor" }
        click(card.conBg)
        waitUntil("the peer's page") { shadowOf(chat).peekNextStartedActivity() != null }
        assertEquals(peer.id, shadowOf(chat).nextStartedActivity.getIntExtra(UserInfoActivity.EXTRA_UID, 0))
    }

    @Test
    fun theGiftWallShowsTheCoinsLeftOnceAGiftIsSent() {
        me.gold = 120
        message(peer, me, MessageType.TEXT, """{"text_content":{"content":"hi"}}""")
        val chat = chatFromHome()
        val wall = chat.openGiftWall()
        val coins = chat.findViewById<TextView>(R.id.giftWallGoldNum)
        waitUntil("the gift wall") { coins.text.toString() == "120" && "heart" in wall.texts() }
        wall.giftCell("heart").performClick()
        chat.findViewById<View>(R.id.giftWallSend).performClick()
        waitUntil("the coins left") { coins.text.toString() == "110" }
        assertEquals(110, me.gold)
    }

    /** A picture card's tap opens its link, a gift's the gift wall, a message of a type the chat can't show offers its actions. */
    @Test
    fun tapsOnAPictureCardAGiftAndAnUnknownMessage() {
        val link = "localmeet://user?uid=${peer.id}"
        message(peer, me, MessageType.PUSH_JUMP_PIC, """{"push_jump_content":{"title":"New here","jump_text":"See","jump_url":"$link"}}""")
        message(peer, me, MessageType.GIFT, """{"gift_content":{"gift_id":2,"gift_name":"heart","res_id":2,"gold":10,"sub_res":{"bundle":1}}}""")
        stored { messages.add(ApiStore.Message(newId(), peer.id, me.id, 12, null, 0, now())) }
        val chat = chatFromHome()
        val (card, gift) = chat.rows(3).map { it.itemView.findViewById<View>(R.id.message_item_content) }
        click(card)
        waitUntil("the link") { shadowOf(chat).peekNextStartedActivity() != null }
        assertEquals(link, shadowOf(chat).nextStartedActivity.dataString)
        click(gift)
        waitUntil("the gift wall") { chat.findViewById<View>(R.id.imGiftWall).visibility == View.VISIBLE }
        // a tap whose row is rebound before its job runs is lost, as on a device: tap again
        waitUntil("the message's actions") { ShadowDialog.getLatestDialog()?.isShowing == true || run { click(chat.rows(3)[2].itemView.findViewById(R.id.message_item_content)); false } }
        val actions = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        assertEquals(listOf(chat.getString(R.string.message_action_delete)), (0 until actions.count).map { actions.getItem(it).toString() })
    }

    @Test
    fun aLongPressedConversationIsDeleted() {
        message(peer, me, MessageType.TEXT, """{"text_content":{"content":"hi"}}""")
        val (_, list) = messageTab()
        list.getChildAt(0).performLongClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        menu.listView.performItemClick(menu.listView.adapter.getView(0, null, menu.listView), 0, 0)
        waitUntil("the conversation gone") { list.adapter!!.itemCount == 0 }
        assertTrue(stored { session(me.id, peer.id).deleted })
    }

    @Test
    fun aVoiceHeldInTheChatIsSent() {
        message(peer, me, MessageType.TEXT, """{"text_content":{"content":"say it"}}""")
        val chat = chatFromHome()
        chat.rows(1)
        holdToTalk(chat.findViewById(R.id.imMessageVoice), 3, File(chat.cacheDir, "voice_card.aac"))
        assertTrue(chat.rows(2)[1] is IMOutgoingVoiceMessageViewHolder)
        val sent = stored { messages.last() }
        assertEquals(listOf(me.id, peer.id, MessageType.VOICE.value), listOf(sent.from, sent.to, sent.type))
        val audio = sent.content!!.asJsonObject["audio_content"].asJsonObject
        assertEquals(3, audio["duration"].asInt)
        assertTrue(stored { voices[audio["url"].asString] }!!.isNotEmpty())
    }

    @Test
    fun aVoiceHeldInTheGroupSendPageReachesEveryone() {
        message(peer, me, MessageType.TEXT, """{"text_content":{"content":"hi"}}""")
        val (home, _) = messageTab()
        home.findViewById<View>(R.id.messageGroupSendEntry).performClick()
        val helper = Robolectric.buildActivity(GroupSendHelperSecondActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val groups = helper.findViewById<RecyclerView>(R.id.groupHelpList)
        waitUntil("the group") { groups.childCount == 1 }
        groups.getChildAt(0).performClick()
        waitUntil("the send page") { shadowOf(helper).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(GroupPostActivity::class.java, shadowOf(helper).nextStartedActivity).setup().get()
        holdToTalk(page.findViewById(R.id.groupPostVoice), 2, File(page.cacheDir, "voice_card.aac"))
        waitUntil("the voice sent") { stored { messages.any { it.from == me.id && it.to == peer.id } } }
        // it lands as a voice message in the peer's chat
        val sent = stored { messages.last() }
        assertEquals(MessageType.VOICE.value, sent.type)
        assertEquals(2, sent.content!!.asJsonObject["audio_content"].asJsonObject["duration"].asInt)
    }
}
