package com.galleza.lovemoons

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.common.ui.dialog.IkBottomSheetDialog
import com.galleza.lovemoons.view.SendGiftDialog
import com.google.gson.JsonParser
import common.UserAccount
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.ApiServer
import stubs.ApiStore
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

/**
 * Taps on the family chat's bubbles: a sender's avatar (the member permission check: a manager who outranks the
 * sender gets the member menu, and mutes from it), a luck gift's bubble (the same gift sent back to its sender)
 * and a luck gift's receiver (their profile).
 */
@RunWith(RobolectricTestRunner::class)
class FamilyChatTapsTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun leaderTapsAMembersAvatarAndMutesThem() {
        val me = serverUser("Ada")
        val bo = serverUser("Bo")
        val f = serverFamily("Night Owls", me, bo)
        stored {
            groupMessages.add(ApiStore.GroupMessage(newId(), f.id, bo.id, 1,
                JsonParser.parseString("""{"text_content":{"content":"Anyone awake?"}}"""), emptyList(), now() - 60_000, newVersion()))
            groupMessages.add(ApiStore.GroupMessage(newId(), f.id, bo.id, 2,
                JsonParser.parseString("""{"image_content":{"url":"${ApiServer.HOST}/photo/owl.jpg"}}"""), emptyList(), now() - 50_000, newVersion()))
        }
        signIn(me)

        val chat = openFamilyChat(f.id)
        val list = chat.findViewById<RecyclerView>(R.id.groupChatContent)
        waitUntil("the messages") { list.adapter!!.itemCount == 2 && list.row(1) != null }
        // Bo's photo shows as his image bubble; its avatar is the one tapped
        val photo = list.row(1)!!.itemView.findViewById<SafetySimpleDraweeView>(R.id.groupChatImage)
        assertEquals("${ApiServer.HOST}/photo/owl.jpg", SafetySimpleDraweeView::class.java.getDeclaredField("uri").apply { isAccessible = true }.get(photo).toString())
        list.row(1)!!.itemView.findViewById<View>(R.id.groupChatAvatar).performClick()

        waitUntil("the member menu") { (ShadowDialog.getLatestDialog() as? IkBottomSheetDialog)?.isShowing == true }
        val items = ShadowDialog.getLatestDialog().findViewById<ListView>(com.galleza.common.ui.R.id.listview)
        assertEquals(2, items.adapter.count)
        items.performItemClick(null, 1, 1)
        waitUntil("the member muted") { stored { (f.forbidden[bo.id] ?: 0L) > now() } }
    }

    /** A message refused while muted keeps its failed mark; once unmuted, the mark sends it again; my own avatar opens my page. */
    @Test
    fun failedMessageIsSentAgainFromItsMarkAndMyAvatarOpensMyPage() {
        val me = serverUser("Ada")
        val bo = serverUser("Bo")
        val f = serverFamily("Night Owls", bo, me)
        stored { f.forbidden[me.id] = now() + 60_000 }
        signIn(me)
        val chat = openFamilyChat(f.id)
        chat.findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.groupChatText).setText("Let me speak")
        click(chat.findViewById(R.id.groupChatSubmit))
        val list = chat.findViewById<RecyclerView>(R.id.groupChatContent)
        fun mark() = list.row(0)?.itemView?.findViewById<View>(R.id.groupChatStatus)
        waitUntil("the failed mark") { mark()?.visibility == View.VISIBLE }
        stored { f.forbidden.remove(me.id) }
        click(mark()!!)
        waitUntil("the message sent again") { stored { groupMessages.any { it.liveId == f.id && it.from == me.id } } }
        waitUntil("the mark gone") { list.adapter!!.itemCount == 1 && mark()?.visibility != View.VISIBLE }
        click(list.row(0)!!.itemView.findViewById(R.id.groupChatAvatar))
        waitUntil("my page") { shadowOf(chat).peekNextStartedActivity() != null }
        assertEquals(me.id, shadowOf(chat).nextStartedActivity.getIntExtra(UserInfoActivity.EXTRA_UID, 0))
    }

    @Test
    fun luckGiftBubbleSendsTheGiftBackAndItsReceiverOpensTheirProfile() {
        val me = serverUser("Ada").apply { gold = 120 }
        val bo = serverUser("Bo")
        val f = serverFamily("Night Owls", bo, me)
        stored {
            groupMessages.add(ApiStore.GroupMessage(newId(), f.id, bo.id, 4, JsonParser.parseString(
                """{"gift_content":{"gift_id":2,"gift_name":"heart","res_id":2,"gold":10,"sub_res":{"bundle":2}}}"""),
                listOf(me.id), now() - 60_000, newVersion()))
        }
        signIn(me)

        val chat = openFamilyChat(f.id)
        val list = chat.findViewById<RecyclerView>(R.id.groupChatContent)
        waitUntil("the luck gift") { list.adapter!!.itemCount == 1 && list.row(0)?.javaClass?.simpleName == "GroupChatLuckGiftInVH" }
        list.row(0)!!.itemView.findViewById<View>(R.id.group_chat_content).performClick()

        // the count picker offers only the counts the coins cover (120 coins, a 10-coin gift)
        waitUntil("the gift to send") { (ShadowDialog.getLatestDialog() as? SendGiftDialog)?.isShowing == true && UserAccount.gold() == 120 }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.giftNumSelectLayout).performClick()
        waitUntil("the counts") { (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView as? ViewGroup)?.childCount ?: 0 > 0 }
        val counts = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        val offered = (0 until counts.childCount).map { counts.getChildAt(it) as TextView }
        assertEquals(listOf("x1", "x10"), offered.map { it.text.toString() })
        offered.last().performClick()
        dialog.findViewById<View>(R.id.sendGiftSend).performClick()
        waitUntil("the gift sent back") { stored { groupMessages.any { it.from == me.id && it.refs == listOf(bo.id) } } }
        assertEquals(20, me.gold)

        list.row(0)!!.itemView.findViewById<View>(R.id.svReceiver).performClick()
        waitUntil("the receiver's profile") { shadowOf(chat).peekNextStartedActivity() != null }
        val started = shadowOf(chat).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, started.component!!.className)
        assertEquals(me.id, started.getIntExtra(UserInfoActivity.EXTRA_UID, 0))
    }
}
