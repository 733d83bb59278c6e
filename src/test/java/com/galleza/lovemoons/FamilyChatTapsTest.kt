/*
 * Runs the family chat screen end to end under Robolectric. Each test seeds users, a family and
 * group messages in the server's store, signs in, opens the chat and waits for RecyclerView rows
 * to bind before tapping views inside them. Results are checked on two sides: the store (mutes in
 * forbidden, sent gifts in groupMessages, coins in gold) and the device (dialogs from
 * ShadowDialog, popups from the application shadow, activities the chat starts). Each wait names
 * the row, dialog or balance that the next tap depends on, so no tap comes before it is in place.
 */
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
 * and a luck gift's receiver (their profile); a free gift's count picker, a photo flagged illegal, and the list
 * following the newest message once after the red packet dialog.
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
            // Bo's text is sent as type 1 with a text_content body, one minute old.
            groupMessages.add(ApiStore.GroupMessage(newId(), f.id, bo.id, 1,
                JsonParser.parseString("""{"text_content":{"content":"Anyone awake?"}}"""), emptyList(), now() - 60_000, newVersion()))
            // The photo is type 2 with an image_content body and is ten seconds newer than the
            // text, so the test expects it at position 1, below the text.
            groupMessages.add(ApiStore.GroupMessage(newId(), f.id, bo.id, 2,
                JsonParser.parseString("""{"image_content":{"url":"${ApiServer.HOST}/photo/owl.jpg"}}"""), emptyList(), now() - 50_000, newVersion()))
        }
        signIn(me)

        val chat = openFamilyChat(f.id)
        val list = chat.findViewById<RecyclerView>(R.id.groupChatContent)
        // Both parts of the condition are needed: the adapter can already count two items before
        // row 1 has a bound holder to search.
        waitUntil("the messages") { list.adapter!!.itemCount == 2 && list.row(1) != null }
        // Bo's photo shows as his image bubble; its avatar is the one tapped
        val photo = list.row(1)!!.itemView.findViewById<SafetySimpleDraweeView>(R.id.groupChatImage)
        // Reads the view's private field "uri" by reflection; getDeclaredField finds only fields
        // declared in SafetySimpleDraweeView itself, not in its superclasses.
        assertEquals("${ApiServer.HOST}/photo/owl.jpg", SafetySimpleDraweeView::class.java.getDeclaredField("uri").apply { isAccessible = true }.get(photo).toString())
        list.row(1)!!.itemView.findViewById<View>(R.id.groupChatAvatar).performClick()

        // The avatar tap shows an IkBottomSheetDialog; the safe cast keeps the wait false while
        // some other dialog is the latest one.
        waitUntil("the member menu") { (ShadowDialog.getLatestDialog() as? IkBottomSheetDialog)?.isShowing == true }
        val items = ShadowDialog.getLatestDialog().findViewById<ListView>(com.galleza.common.ui.R.id.listview)
        // Only two items are offered here, even to the leader.
        assertEquals(2, items.adapter.count)
        // In this two-item menu the second item (position 1) mutes, as the check of the store
        // below shows.
        items.performItemClick(null, 1, 1)
        // A mute is stored as an expiry time. A missing entry reads as 0, which is never later
        // than now, so the wait passes only once a future expiry is recorded for Bo.
        waitUntil("the member muted") { stored { (f.forbidden[bo.id] ?: 0L) > now() } }
    }

    /** A message refused while muted keeps its failed mark; once unmuted, the mark sends it again; my own avatar opens my page. */
    @Test
    fun failedMessageIsSentAgainFromItsMarkAndMyAvatarOpensMyPage() {
        val me = serverUser("Ada")
        val bo = serverUser("Bo")
        val f = serverFamily("Night Owls", bo, me)
        // A mute that ends a minute from now, so the server refuses the text sent below.
        stored { f.forbidden[me.id] = now() + 60_000 }
        signIn(me)
        val chat = openFamilyChat(f.id)
        chat.findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.groupChatText).setText("Let me speak")
        click(chat.findViewById(R.id.groupChatSubmit))
        val list = chat.findViewById<RecyclerView>(R.id.groupChatContent)
        // Looks the mark up again on every call, because the row's holder can be rebound or
        // replaced between checks.
        fun mark() = list.row(0)?.itemView?.findViewById<View>(R.id.groupChatStatus)
        waitUntil("the failed mark") { mark()?.visibility == View.VISIBLE }
        // Lifts the mute in the store before the retry, so the second attempt is accepted.
        stored { f.forbidden.remove(me.id) }
        click(mark()!!)
        waitUntil("the message sent again") { stored { groupMessages.any { it.liveId == f.id && it.from == me.id } } }
        // Requiring one item shows that the retry updated the failed row instead of adding a
        // second one.
        waitUntil("the mark gone") { list.adapter!!.itemCount == 1 && mark()?.visibility != View.VISIBLE }
        click(list.row(0)!!.itemView.findViewById(R.id.groupChatAvatar))
        waitUntil("my page") { shadowOf(chat).peekNextStartedActivity() != null }
        // getIntExtra falls back to 0 when the extra is missing, so the assertion also fails if no
        // uid was passed.
        assertEquals(me.id, shadowOf(chat).nextStartedActivity.getIntExtra(UserInfoActivity.EXTRA_UID, 0))
    }

    /** A luck gift message from [from] to [to] in [f]'s chat, a minute old; [gift] is its gift_content. */
    private fun luckGift(f: ApiStore.Family, from: ApiStore.User, to: ApiStore.User, gift: String) = stored {
        // Type 4 with a gift_content body; the refs list holds the receiver, which the gift-back
        // check below compares against.
        groupMessages.add(ApiStore.GroupMessage(newId(), f.id, from.id, 4, JsonParser.parseString("""{"gift_content":$gift}"""),
            listOf(to.id), now() - 60_000, newVersion()))
    }

    @Test
    fun luckGiftBubbleSendsTheGiftBackAndItsReceiverOpensTheirProfile() {
        // 120 coins on the server, enough for ten of the 10-coin gift with 20 left over.
        val me = serverUser("Ada").apply { gold = 120 }
        val bo = serverUser("Bo")
        val f = serverFamily("Night Owls", bo, me)
        luckGift(f, bo, me, """{"gift_id":2,"gift_name":"heart","res_id":2,"gold":10,"sub_res":{"bundle":2}}""")
        signIn(me)

        val chat = openFamilyChat(f.id)
        val list = chat.findViewById<RecyclerView>(R.id.groupChatContent)
        // Rows are identified by the simple name of their holder class; here that is the incoming
        // luck gift row.
        waitUntil("the luck gift") { list.adapter!!.itemCount == 1 && list.row(0)?.javaClass?.simpleName == "GroupChatLuckGiftInVH" }
        list.row(0)!!.itemView.findViewById<View>(R.id.group_chat_content).performClick()

        // the count picker offers only the counts the coins cover (120 coins, a 10-coin gift)
        waitUntil("the gift to send") { (ShadowDialog.getLatestDialog() as? SendGiftDialog)?.isShowing == true && UserAccount.gold() == 120 }
        // Keeps the SendGiftDialog found by the wait, because the count popup opened next is not a
        // dialog and does not replace it.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.giftNumSelectLayout).performClick()
        // The popup comes from the application shadow; its content view's children are the offered
        // counts.
        waitUntil("the counts") { (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView as? ViewGroup)?.childCount ?: 0 > 0 }
        val counts = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        val offered = (0 until counts.childCount).map { counts.getChildAt(it) as TextView }
        assertEquals(listOf("x1", "x10"), offered.map { it.text.toString() })
        // The last offer is x10, so ten gifts are sent.
        offered.last().performClick()
        dialog.findViewById<View>(R.id.sendGiftSend).performClick()
        // A gift back goes from me to Bo alone, the original sender; refs must equal exactly [Bo].
        waitUntil("the gift sent back") { stored { groupMessages.any { it.from == me.id && it.refs == listOf(bo.id) } } }
        // 120 − 10 × 10 = 20 coins left on the server.
        assertEquals(20, me.gold)

        // The gift row's receiver view is me, since Bo sent the gift to me.
        list.row(0)!!.itemView.findViewById<View>(R.id.svReceiver).performClick()
        waitUntil("the receiver's profile") { shadowOf(chat).peekNextStartedActivity() != null }
        val started = shadowOf(chat).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, started.component!!.className)
        assertEquals(me.id, started.getIntExtra(UserInfoActivity.EXTRA_UID, 0))
    }

    /** A free gift's bubble (0 coins, not in the catalogue): the count picker still opens, with the counts the coins cover at 10 a gift. */
    @Test
    fun freeGiftBubbleOpensTheCountPicker() {
        // signIn hands back the user it signed in, so it can wrap serverUser.
        val me = signIn(serverUser("Ada").apply { gold = 120 })
        val bo = serverUser("Bo")
        val f = serverFamily("Night Owls", bo, me)
        // gold 0 and gift_id 9, the same shape as the paid gift above.
        luckGift(f, bo, me, """{"gift_id":9,"gift_name":"kiss","res_id":9,"gold":0,"sub_res":{"bundle":1}}""")
        val list = openFamilyChat(f.id).findViewById<RecyclerView>(R.id.groupChatContent)
        waitUntil("the free gift") { list.row(0)?.javaClass?.simpleName == "GroupChatLuckGiftInVH" }
        list.row(0)!!.itemView.findViewById<View>(R.id.group_chat_content).performClick()
        // The wait also requires the client's UserAccount balance to read 120, the coins set on
        // the server.
        waitUntil("the gift to send") { (ShadowDialog.getLatestDialog() as? SendGiftDialog)?.isShowing == true && UserAccount.gold() == 120 }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.giftNumSelectLayout).performClick()
        // Two children, the same x1 and x10 that 120 coins allow at 10 a gift in the paid case.
        waitUntil("the counts") { (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView as? ViewGroup)?.childCount == 2 }
    }

    /** My photo, flagged illegal once shown: its bubble drops the photo and the tap that opened it. */
    @Test
    fun myPhotoFlaggedIllegalDropsThePhotoAndItsTap() {
        val me = serverUser("Ada")
        val f = serverFamily("Night Owls", me)
        stored {
            groupMessages.add(ApiStore.GroupMessage(newId(), f.id, me.id, 2,
                JsonParser.parseString("""{"image_content":{"url":"${ApiServer.HOST}/photo/owl.jpg"}}"""), emptyList(), now() - 60_000, newVersion()))
        }
        signIn(me)
        val chat = openFamilyChat(f.id)
        val list = chat.findViewById<RecyclerView>(R.id.groupChatContent)
        // My own photo binds as the outgoing image row, GroupChatImgOutVH.
        waitUntil("my photo") { list.row(0)?.javaClass?.simpleName == "GroupChatImgOutVH" }
        val photo = list.row(0)!!.itemView.findViewById<SafetySimpleDraweeView>(R.id.groupChatImage)
        // Before the flag the photo has a tap listener, which the last assertion compares against.
        assertTrue(photo.hasOnClickListeners())

        // Sets the flag directly on the message the view model holds; single() throws unless
        // exactly one message is loaded.
        chat.viewModel.messageStrategy!!.messages.value!!.single().deleteFlag = 2
        // Rebinds the existing holder at position 0 so the bubble shows the new flag without
        // another server read.
        list.adapter!!.bindViewHolder(list.row(0)!!, 0)
        // The same reflective read as before now finds no photo address.
        assertEquals("", SafetySimpleDraweeView::class.java.getDeclaredField("uri").apply { isAccessible = true }.get(photo).toString())
        assertFalse(photo.hasOnClickListeners())
    }

    /** Once the red packet dialog has had the list follow the next message, a user who scrolled up to read stays where they read. */
    @Test
    fun afterTheRedPacketDialogOnlyTheNextMessageMovesTheList() {
        val me = serverUser("Ada")
        val bo = serverUser("Bo")
        val f = serverFamily("Night Owls", bo, me)
        // Each line is stamped with now() and a new version, so later lines arrive on a forced
        // refresh.
        fun boSays(n: Int) = stored {
            groupMessages.add(ApiStore.GroupMessage(newId(), f.id, bo.id, 1,
                JsonParser.parseString("""{"text_content":{"content":"line $n"}}"""), emptyList(), now(), newVersion()))
        }
        (0 until 30).forEach { boSays(it) }
        signIn(me)
        val chat = openFamilyChat(f.id)
        val list = chat.findViewById<RecyclerView>(R.id.groupChatContent)
        // Advances the main looper by 50 × 50 ms, 2.5 s in all, so scrolling and layout come to
        // rest.
        fun settle() = repeat(50) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }
        // Thirty lines, positions 0 to 29.
        waitUntil("the messages") { list.adapter!!.itemCount == 30 }
        settle()
        // Opening and dismissing the red packet dialog is what arms the list to follow the next
        // message.
        chat.findViewById<View>(R.id.groupChatRedPackage).performClick()
        waitUntil("the red packet dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        boSays(30)
        chat.viewModel.forceRefresh()
        // 31 items, and the last visible one is position 30, the new line, so the list followed
        // it.
        waitUntil("the newest message shown") { list.adapter!!.itemCount == 31 && chat.layoutManager.findLastVisibleItemPosition() == 30 }

        // The reader scrolls back to the top before the next message arrives.
        list.scrollToPosition(0)
        settle()
        boSays(31)
        chat.viewModel.forceRefresh()
        waitUntil("the next message") { list.adapter!!.itemCount == 32 }
        settle()
        // With 32 items the first visible row is still 0: the list followed only the one message
        // after the dialog.
        assertEquals(0, chat.layoutManager.findFirstVisibleItemPosition())
    }
}
