/*
 * Seeds the server store with chat messages, signs in, opens the 1:1 or family chat and checks the
 * rows its RecyclerView binds. It checks which view holder each message type gets, what the holder
 * shows, and what taps, long presses, the message menu and the album sheet do. Each test adds its
 * data inside stored { } and waits with waitUntil until the rows are bound. It then fetches rows
 * by type through holder<T>(), which expects exactly one row of that type. Gift rows are compared
 * with the picture URI that GiftResourceManager resolves for the heart gift, read from the draweee
 * view's private uri field.
 */
package com.galleza.lovemoons.message

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.galleza.lovemoons.view_holder.IMIncomingLuckGiftMessageViewHolder
import com.galleza.lovemoons.view_holder.IMIncomingGiftMessageViewHolder
import com.galleza.lovemoons.view_holder.IMIncomingTextMessageViewHolder
import com.galleza.lovemoons.view_holder.IMOutgoingUserInfoViewHolder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.AlumDialog
import com.galleza.lovemoons.ApiServerRule
import com.galleza.lovemoons.pickTheOnePhoto
import com.galleza.lovemoons.galleryHolds
import com.galleza.lovemoons.view_holder.IMOutgoingImageMessageViewHolder
import org.robolectric.RuntimeEnvironment
import java.io.File
import com.galleza.lovemoons.R
import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.bean.GroupChatMessageType
import com.galleza.lovemoons.bean.MessageType
import com.galleza.lovemoons.openChat
import com.galleza.lovemoons.openFamilyChat
import com.galleza.lovemoons.row
import com.galleza.lovemoons.serverFamily
import com.galleza.lovemoons.serverUser
import com.galleza.lovemoons.signIn
import com.galleza.lovemoons.store
import com.galleza.lovemoons.stored
import com.galleza.lovemoons.view_holder.GroupChatAnnounceVH
import com.galleza.lovemoons.view_holder.GroupChatTipsVH
import com.galleza.lovemoons.view_holder.IMInComingTipsMessageViewHolder
import com.galleza.lovemoons.view_holder.GroupChatLuckGiftInVH
import com.galleza.lovemoons.view_holder.GroupChatLuckGiftOutVH
import com.galleza.lovemoons.view_holder.IMIncomingVoiceMessageViewHolder
import com.galleza.lovemoons.view_holder.IMOutgoingLuckGiftMessageViewHolder
import com.galleza.lovemoons.waitUntil
import com.google.gson.JsonParser
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import common.GiftResourceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.ApiServer
import stubs.ApiStore

/**
 * The chat bubbles: in the 1:1 chat a voice message plays through the screen's voice player when tapped, and a
 * luck gift shows its gift's picture from the gift module (common/GiftResourceManager); in the family group chat
 * the luck gifts of both sides and the group's announcement show.
 */
@RunWith(RobolectricTestRunner::class)
class ChatBubblesTest {

    /**
     * JUnit makes a new instance for each test, so the heart and luckGift values below are also
     * read afresh each time.
     */
    @get:Rule
    val server = ApiServerRule()

    /**
     * first throws if the store holds no gift named heart; every gift message in this class refers
     * to this gift.
     */
    private val heart = store.gifts.first { it.name == "heart" }
    /**
     * One body serves the luck-gift, plain-gift and group messages; sub_res.bundle 3 is what the
     * plain gift row shows as its count.
     */
    private val luckGift = """{"gift_content":{"gift_id":${heart.id},"gift_name":"heart","res_id":${heart.id},"gold":${heart.gold},"sub_res":{"bundle":3}}}"""

    /**
     * Reads the private field named uri by reflection; if that field is renamed, getDeclaredField
     * throws NoSuchFieldException.
     */
    private val SafetySimpleDraweeView.shownUri: Uri?
        get() = SafetySimpleDraweeView::class.java.getDeclaredField("uri").apply { isAccessible = true }.get(this) as Uri?

    private fun RecyclerView.holders() = (0 until adapter!!.itemCount).mapNotNull { row(it) }

    /**
     * single() throws when no row or several rows share the type, so each test gives every type it
     * checks exactly one row.
     */
    private inline fun <reified T> RecyclerView.holder(): T = holders().filterIsInstance<T>().single()

    /**
     * The picture URL stays empty until the gift resources have loaded, so this polls first and
     * parses only then; tests call it after signIn.
     */
    private fun waitForGiftPictures() = GiftResourceManager.instance.let { gifts ->
        waitUntil("the gift resources") { gifts.getPic(heart.id).isNotEmpty() }
        Uri.parse(gifts.getPic(heart.id))
    }

    @Test
    fun chatPlaysAVoiceMessageAndShowsALuckGift() {
        val me = serverUser()
        val peer = serverUser("Noor")
        val voice = ApiServer.HOST + "/voice/noor.aac"
        // The shadowed MediaPlayer plays only registered sources; MediaInfo(1000, 0) gives this
        // one a 1000 ms duration and no preparation delay, so playback starts and ends.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), ShadowMediaPlayer.MediaInfo(1000, 0))
        stored {
            // Times are staggered around now(): voice at −1000, luck gift at 0, notice at +1,
            // plain gift at +2, fixing the rows' order; duration 3 is what the voice row shows.
            messages.add(ApiStore.Message(newId(), peer.id, me.id, MessageType.VOICE.value,
                JsonParser.parseString("""{"audio_content":{"url":"$voice","duration":3}}"""), 0, now() - 1000))
            // This luck gift is sent by me, so it binds as the outgoing luck-gift row checked at
            // the end.
            messages.add(ApiStore.Message(newId(), me.id, peer.id, MessageType.LUCK_GIFT.value, JsonParser.parseString(luckGift), 0, now()))
            // a plain gift from the peer
            messages.add(ApiStore.Message(newId(), peer.id, me.id, MessageType.GIFT.value, JsonParser.parseString(luckGift), 0, now() + 2))
            // a notice that the server puts in the conversation
            messages.add(ApiStore.Message(newId(), peer.id, me.id, MessageType.TIPS.value,
                JsonParser.parseString("""{"tips_content":{"content":"Noor is now your friend"}}"""), 0, now() + 1))
        }
        signIn(me)
        val picture = waitForGiftPictures()

        val chat = openChat(peer.id)
        val list = chat.findViewById<RecyclerView>(R.id.imMessageList)
        // Four messages give four rows; waiting for the count means every holder is bound before
        // holder<T>() looks up one of each type.
        waitUntil { list.holders().size == 4 }
        // The plain gift row shows the gift name and the bundle count from sub_res, 3.
        list.holder<IMIncomingGiftMessageViewHolder>().let { assertEquals(listOf("heart", "3"), listOf(it.giftName.text.toString(), it.giftNum.text.toString())) }
        assertEquals("Noor is now your friend", list.holder<IMInComingTipsMessageViewHolder>().error.text.toString())
        val voiceRow = list.holder<IMIncomingVoiceMessageViewHolder>()
        assertEquals("3", voiceRow.duration.text.toString())
        // The animation's start is taken as the sign that playback began, and its stop as the end
        // after the registered 1000 ms.
        voiceRow.content.performClick()
        waitUntil("the voice to play") { voiceRow.animation.isRunning }
        waitUntil("the voice to end") { !voiceRow.animation.isRunning }
        // the sender's avatar opens the sender's page
        voiceRow.avatar.performClick()
        // EXTRA_UID carries the sender's id; 0 is the default returned when the extra is missing.
        assertEquals(peer.id, shadowOf(chat).nextStartedActivity.getIntExtra(UserInfoActivity.EXTRA_UID, 0))

        val gift = list.holder<IMOutgoingLuckGiftMessageViewHolder>().itemView
        // Both sides are parsed URIs, so the row must show exactly the picture the gift module
        // resolved.
        assertEquals(picture, gift.findViewById<SafetySimpleDraweeView>(R.id.svGiftIcon).shownUri)
        assertTrue(gift.findViewById<TextView>(R.id.tvGiftContent).text.contains("heart"))
    }

    /** A text with a link (a highlight) and a leading picture: the picture leads the text, and the link opens where it points. */
    @Test
    fun aTextsLinkOpensAndItsPictureLeadsIt() {
        val me = serverUser()
        val peer = serverUser("Noor")
        val link = "localmeet://user?uid=${peer.id}"
        // Builds a real 8×8 PNG in memory, so the picture served at /pic/star.png decodes.
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, 1), "png", it) }.toByteArray()
        stored {
            // The file's path matches the leading URL, so the chat's fetch of the picture is
            // served these bytes.
            files["/pic/star.png"] = png
            // The highlight's url is itself a JSON string whose links field holds the target;
            // leading names a picture to put before the text.
            messages.add(ApiStore.Message(newId(), peer.id, me.id, MessageType.TEXT.value, JsonParser.parseString("""{"text_content":{"content":"Say hi",
                "highlight_content":"Say hi to Noor","highlights":[{"text":"Noor","url":"{\"links\":\"$link\"}"}],"leading":["pic","${ApiServer.HOST}/pic/star.png"]}}"""), 0, now()))
        }
        signIn(me)
        val chat = openChat(peer.id)
        val list = chat.findViewById<RecyclerView>(R.id.imMessageList)
        fun text() = list.holders().filterIsInstance<IMIncomingTextMessageViewHolder>().firstOrNull()?.text
        // The ImageSpan at index 0 appears only after the leading picture has loaded, so the wait
        // polls for it.
        waitUntil("the picture") { (text()?.text as? android.text.Spanned)?.getSpans(0, 1, android.text.style.ImageSpan::class.java)?.isNotEmpty() == true }
        // The text shown is highlight_content, not content, after one leading character that the
        // picture's span covers: 1 + 14 = 15 characters.
        assertEquals(" Say hi to Noor", text()!!.text.toString())
        (text()!!.text as android.text.Spanned).getSpans(0, 15, android.text.style.ClickableSpan::class.java).single().onClick(text()!!)
        // The target from the highlight's links field becomes the started intent's data.
        assertEquals(link, shadowOf(chat).nextStartedActivity.dataString)
    }

    @Test
    fun longPressMenuCopiesAndDeletesAndTheCardsOpenTheirUsers() {
        val me = serverUser()
        val peer = serverUser("Noor")
        stored {
            // The three messages sit at −3000, −2000 and −1000 ms, so the rows keep this order.
            messages.add(ApiStore.Message(newId(), peer.id, me.id, MessageType.LUCK_GIFT.value, JsonParser.parseString(luckGift), 0, now() - 3000))
            // A user card with empty content, sent by me; it binds as the outgoing user-info row.
            messages.add(ApiStore.Message(newId(), me.id, peer.id, MessageType.USER_INFO.value, JsonParser.parseString("{}"), 0, now() - 2000))
            messages.add(ApiStore.Message(newId(), peer.id, me.id, MessageType.TEXT.value,
                JsonParser.parseString("""{"text_content":{"content":"copy me"}}"""), 0, now() - 1000))
        }
        signIn(me)
        val chat = openChat(peer.id)
        val list = chat.findViewById<RecyclerView>(R.id.imMessageList)
        waitUntil { list.holders().size == 3 }
        fun tap(v: View): Int {
            // Moves the clock 2 s ahead before each click, so consecutive clicks are spaced apart
            // in SystemClock time as a user's would be.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            v.performClick()
            waitUntil("the user's page") { shadowOf(chat).peekNextStartedActivity() != null }
            // Consuming the intent leaves none pending, so the next tap's wait sees only its own
            // start.
            return shadowOf(chat).nextStartedActivity.getIntExtra(UserInfoActivity.EXTRA_UID, 0)
        }
        // the receiver's avatar of a received luck gift and a sent user card open their users' pages
        assertEquals(me.id, tap(list.holder<IMIncomingLuckGiftMessageViewHolder>().itemView.findViewById(R.id.svReceiver)))
        assertEquals(peer.id, tap(list.holder<IMOutgoingUserInfoViewHolder>().conBg))

        // a long-pressed text offers copy and delete
        fun menu(item: Int) {
            // The long press runs again for each pick, so every pick works on a freshly shown
            // menu.
            list.holder<IMIncomingTextMessageViewHolder>().content.performLongClick()
            waitUntil("the message menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val items = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // performItemClick needs the row's view, position and id, all taken from the dialog's
            // adapter; in this menu item 0 copies and item 1 deletes.
            items.performItemClick(items.adapter.getView(item, null, items), item, items.adapter.getItemId(item))
        }
        menu(0)
        // primaryClip!! fails the test if nothing was copied.
        val clip = (chat.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("copy me", clip.getItemAt(0).text.toString())
        menu(1)
        // Deletion removes the row from the list: 3 rows drop to 2.
        waitUntil("the text deleted") { list.holders().size == 2 }
        // On the server only the text is marked deleted for me, through its deletedFor list; the
        // luck gift and the card are not.
        assertEquals(listOf(MessageType.TEXT.value), stored { messages.filter { me.id in it.deletedFor }.map { it.type } })
    }

    @Test
    fun familyChatShowsLuckGiftsAndTheAnnouncement() {
        val other = serverUser("Bo")
        val me = serverUser("Ada")
        val f = serverFamily("Night Owls", me, other)
        stored {
            val luck = GroupChatMessageType.LUCK_GIFT.value
            // The other member's luck gift lists me, so it binds as the incoming luck-gift row.
            groupMessages.add(ApiStore.GroupMessage(newId(), f.id, other.id, luck, JsonParser.parseString(luckGift), listOf(me.id), now() - 3000, newVersion()))
            // My luck gift lists the other member, so it binds as the outgoing row.
            groupMessages.add(ApiStore.GroupMessage(newId(), f.id, me.id, luck, JsonParser.parseString(luckGift), listOf(other.id), now() - 2000, newVersion()))
            groupMessages.add(ApiStore.GroupMessage(newId(), f.id, other.id, GroupChatMessageType.ANNOUNCE.value,
                JsonParser.parseString("""{"announce_content":{"content":"Party at nine"}}"""), emptyList(), now() - 1000, newVersion()))
            groupMessages.add(ApiStore.GroupMessage(newId(), f.id, other.id, GroupChatMessageType.TIPS.value,
                JsonParser.parseString("""{"tips_content":{"content":"Bo is the new manager"}}"""), emptyList(), now() - 500, newVersion()))
        }
        signIn(me)
        val picture = waitForGiftPictures()

        val list = openFamilyChat(f.id).findViewById<RecyclerView>(R.id.groupChatContent)
        // The count alone is not enough: the announcement's text can fill in after its row binds,
        // so the wait also requires it to be non-empty.
        waitUntil { list.holders().size == 4 && list.holder<GroupChatAnnounceVH>().tips.text.isNotEmpty() }
        assertEquals("Party at nine", list.holder<GroupChatAnnounceVH>().tips.text.toString())
        assertEquals("Bo is the new manager", list.holder<GroupChatTipsVH>().tips.text.toString())
        // Both directions must show the resolved heart picture and the gift's name.
        listOf(list.holder<GroupChatLuckGiftInVH>(), list.holder<GroupChatLuckGiftOutVH>()).forEach {
            assertEquals(picture, it.itemView.findViewById<SafetySimpleDraweeView>(R.id.svGiftIcon).shownUri)
            assertTrue(it.itemView.findViewById<TextView>(R.id.tvGiftContent).text.contains("heart"))
        }
    }

    /** The chat's title bar names the peer and leaves; its album sheet sends a gallery photo and a shot as image bubbles. */
    @Test
    fun albumSendsAPickedPhotoAndAShotAsImageBubbles() {
        // 1024 bytes of counting values give a file whose exact bytes are compared after upload.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "sea.jpg").apply { writeBytes(ByteArray(1024) { it.toByte() }) }
        galleryHolds(listOf(photo))
        val me = signIn(serverUser("Ada"))
        val peer = serverUser("Noor")
        val chat = openChat(peer.id)
        waitUntil("the peer's name") { chat.findViewById<TextView>(R.id.bar_title).text.toString() == "Noor" }
        val list = chat.findViewById<RecyclerView>(R.id.imMessageList)
        fun album(tab: Int) {
            // The clock moves before opening the sheet and again before tapping a tab, so the two
            // clicks are spaced apart.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            chat.findViewById<View>(R.id.imMessageAlbum).performClick()
            // The sheet's view exists only after its fragment transaction has run; lastOrNull
            // takes the most recently added sheet, since an earlier call's may still be listed.
            waitUntil("the album sheet") { chat.supportFragmentManager.fragments.filterIsInstance<AlumDialog>().lastOrNull()?.view != null }
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            chat.supportFragmentManager.fragments.filterIsInstance<AlumDialog>().last().requireView().findViewById<View>(tab).performClick()
        }
        // The photo tab needs a pick from the gallery before a bubble appears.
        album(R.id.action_item_photo_tab)
        chat.pickTheOnePhoto()
        waitUntil("the photo's bubble") { list.holders().size == 1 }
        // The capture tab sends its shot with no further step, adding the second bubble.
        album(R.id.action_item_capture_tab)
        waitUntil("the shot's bubble") { list.holders().size == 2 }

        val urls = stored { messages.filter { it.from == me.id && it.type == MessageType.IMAGE.value }
            .map { it.content!!.asJsonObject["image_content"].asJsonObject["url"].asString } }
        assertEquals(2, urls.size)
        // The first URL without the host is the key of the uploaded file, whose bytes must equal
        // the gallery photo's.
        assertTrue(stored { files[urls[0].removePrefix(ApiServer.HOST)] }!!.contentEquals(photo.readBytes()))
        // The rows must show the same URLs in the same order; a row that is not an outgoing image
        // row fails the cast.
        assertEquals(urls.map { Uri.parse(it) }, list.holders().map { (it as IMOutgoingImageMessageViewHolder).image.shownUri })
        // The title bar's left button finishes the chat.
        chat.findViewById<View>(R.id.bar_left_btn).performClick()
        assertTrue(chat.isFinishing)
    }
}
