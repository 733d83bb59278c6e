/*
 * Exercises the voice card feed, the mutual-like screen and the single card page against the stub
 * server. Each test seeds ApiStore cards and likes before it builds the activity. Rows arrive
 * asynchronously, so views are found through lambdas on each use rather than held, and a rebound
 * row is read fresh. Likes are checked both on the button's label from string resources and in the
 * store's cardLikes pairs of user id and card id. Playback uses ShadowMediaPlayer media info for
 * each URL, and advancing the main looper past a clip's 3000 ms plays it to its end.
 */
package com.galleza.lovemoons

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.bean.VoiceCardBean
import com.galleza.lovemoons.dialog.CommonShareDialog
import com.galleza.lovemoons.voice.VoiceCardCreateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import stubs.ApiServer
import stubs.ApiStore
import java.time.Duration

/** Voice cards: the feed and its likes, the mutual-like page, the card page. */
@RunWith(RobolectricTestRunner::class)
class VoiceCardTest {

    @get:Rule
    val server = ApiServerRule()

    /** Jobs 26 and 28: liking another user's card from the feed reaches the server; a mutual like opens the celebration, whose chat button opens the chat with the author. */
    @Test
    fun feedLikeCardThenChat() {
        val me = signIn(serverUser("me"))
        val author = serverUser("singer")
        val store = ApiServer.store
        // The empty third argument is where feedCardPlays puts the voice URLs, so this card is
        // seeded without one.
        store.cards[7] = ApiStore.Card(7, author.id, "", "hello from the singer", store.now())
        // With this earlier like, the user's like of card 7 makes the like mutual, which opens
        // BothLikeActivity.
        store.userLikes.add(author.id to me.id) // the author liked me before

        val page = Robolectric.buildActivity(VoiceCardFeedActivity::class.java).setup().get()
        val list = { page.findViewById<RecyclerView>(R.id.voiceCardFeedList) }
        // The list may not exist yet, hence the null-safe count.
        waitUntil("the feed") { (list()?.childCount ?: 0) > 0 }
        val item = list().getChildAt(0)
        assertEquals("singer", item.findViewById<TextView>(R.id.voiceCardFeedName).text.toString())
        assertEquals("hello from the singer", item.findViewById<TextView>(R.id.voiceCardFeedText).text.toString())

        item.findViewById<TextView>(R.id.voiceCardFeedLike).performClick()
        // The celebration's start is only recorded by Robolectric; its intent appearing is what
        // the test waits for before checking the store.
        waitUntil("the celebration") { shadowOf(page).peekNextStartedActivity() != null }
        assertTrue((me.id to 7) in store.cardLikes)
        // Row 0 is fetched again because the liked row may have been rebound.
        assertEquals(page.getString(R.string.voice_card_liked),
            list().getChildAt(0).findViewById<TextView>(R.id.voiceCardFeedLike).text.toString())

        // The celebration is built from the intent the feed started, so it gets the feed's extras.
        val both = Robolectric.buildActivity(BothLikeActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        both.findViewById<TextView>(R.id.btn_bothlike_chat).performClick()
        val chat = shadowOf(both).nextStartedActivity
        assertEquals(IMMessageListActivity::class.java.name, chat.component!!.className)
        // 0 is the fallback, so a missing uid extra fails as a mismatch.
        assertEquals(author.id, chat.getIntExtra(IMMessageListActivity.EXTRA_UID, 0))
        // Opening the chat also finishes the celebration.
        assertTrue(both.isFinishing)
    }

    /** Job 26: a feed card's share opens the share dialog (WeChat answers "not installed" here); the feed's
     * "record my voice card" opens the recorder. */
    @Test
    fun feedShareAndRecord() {
        signIn(serverUser("me"))
        val author = serverUser("singer")
        ApiServer.store.cards[7] = ApiStore.Card(7, author.id, "", "hello from the singer", ApiServer.store.now())
        val page = Robolectric.buildActivity(VoiceCardFeedActivity::class.java).setup().get()
        val list = { page.findViewById<RecyclerView>(R.id.voiceCardFeedList) }
        waitUntil("the feed") { (list()?.childCount ?: 0) > 0 }

        list().getChildAt(0).findViewById<View>(R.id.voiceCardFeedShare).performClick()
        // The dialog is found by a tag equal to its class name; the lookup yields null until it is
        // added.
        val dialog = { page.supportFragmentManager.findFragmentByTag(CommonShareDialog::class.java.name) as CommonShareDialog? }
        waitUntil("the share dialog") { dialog()?.isShowing == true }
        dialog()!!.contentView.findViewById<View>(R.id.btn_dialog_share_wechat).performClick()
        // Any toast ends the wait; its text must then be the not-installed tip, since the share
        // app is absent under Robolectric.
        waitUntil("WeChat's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(page.getString(R.string.share_not_install_tip), ShadowToast.getTextOfLatestToast())

        // The record button sits on the feed page, not in a row.
        page.findViewById<View>(R.id.voiceCardFeedSpeak).performClick()
        waitUntil("the recorder") { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(VoiceCardCreateActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    /** Job 26: a feed row's play plays its card's voice ("stop"); a second card's play stops the first; played to its end, "play" again. */
    @Test
    fun feedCardPlays() {
        signIn(serverUser("me"))
        val author = serverUser("singer")
        val urls = listOf(7, 9).map { ApiServer.HOST + "/voice/$it.aac" }
        // Both voices are 3000 ms long.
        urls.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(3000, 0)) }
        ApiServer.store.cards[7] = ApiStore.Card(7, author.id, urls[0], "first", ApiServer.store.now())
        ApiServer.store.cards[9] = ApiStore.Card(9, author.id, urls[1], "second", ApiServer.store.now())
        val page = Robolectric.buildActivity(VoiceCardFeedActivity::class.java).setup().get()
        val list = { page.findViewById<RecyclerView>(R.id.voiceCardFeedList) }
        // The wait ends only when both seeded cards have rows.
        waitUntil("the feed") { (list()?.childCount ?: 0) == 2 }
        // play(i) looks row i up again on each call.
        val play = { i: Int -> list().getChildAt(i).findViewById<TextView>(R.id.voiceCardFeedPlay) }
        val stop = page.getString(R.string.voice_card_stop)
        assertEquals(page.getString(R.string.voice_card_play), play(0).text.toString())

        play(0).performClick()
        waitUntil("playing") { play(0).text == stop }
        // Starting the second voice must set the first row back to "play".
        play(1).performClick()
        waitUntil("the second plays") { play(1).text == stop }
        assertEquals(page.getString(R.string.voice_card_play), play(0).text.toString())
        // 4 seconds pass the second clip's 3000 ms, so its completion restores "play".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(page.getString(R.string.voice_card_play), play(1).text.toString())
    }

    /** Job 27: the card page shows the card; its like reaches the server and the button turns to liked. */
    @Test
    fun cardPageLike() {
        val me = signIn(serverUser("me"))
        val author = serverUser("singer")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The bean carries the caption the row must show, and editable = false is passed.
        CardActivity.Launcher(host, 1, VoiceCardBean(id = 8, uid = author.id, captionText = "my card"), editable = false).start()
        val page = Robolectric.buildActivity(CardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val item = { page.findViewById<RecyclerView>(R.id.cardList).getChildAt(0) }
        // getChildAt(0) is null until the card's row is laid out.
        waitUntil("the card") { item() != null }
        assertEquals("my card", item().findViewById<TextView>(R.id.cardText).text.toString())

        item().findViewById<TextView>(R.id.cardLike).performClick()
        waitUntil("the like") { item().findViewById<TextView>(R.id.cardLike).text == page.getString(R.string.voice_card_liked) }
        assertTrue((me.id to 8) in ApiServer.store.cardLikes)
    }

    /** Job 27: the card page's play plays the card's voice (a like meanwhile keeps it playing); played to its end, the button shows "play" again. */
    @Test
    fun cardPagePlaysToItsEnd() {
        val me = signIn(serverUser("me"))
        val url = ApiServer.HOST + "/voice/8.aac"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The bean's voiceUrl is the URL registered above, so the shadow player can prepare it.
        CardActivity.Launcher(host, 1, VoiceCardBean(id = 8, uid = serverUser("singer").id, voiceUrl = url), editable = false).start()
        val page = Robolectric.buildActivity(CardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // This returns null while no row exists; later calls rely on the row being present.
        val play = { page.findViewById<RecyclerView>(R.id.cardList).getChildAt(0)?.findViewById<TextView>(R.id.cardPlay) }
        waitUntil("the card") { play() != null }
        play()!!.performClick()
        waitUntil("playing") { play()!!.text == page.getString(R.string.voice_card_stop) }
        // a like while it plays: the button still says stop
        val list = page.findViewById<RecyclerView>(R.id.cardList)
        list.getChildAt(0).findViewById<View>(R.id.cardLike).performClick()
        // The wait also requires exactly one row, so the label read belongs to the card's single
        // row.
        waitUntil("the like") { list.childCount == 1 && list.getChildAt(0).findViewById<TextView>(R.id.cardLike).text == page.getString(R.string.voice_card_liked) }
        assertTrue((me.id to 8) in ApiServer.store.cardLikes)
        // A like that arrives mid-playback must leave the playing label unchanged.
        assertEquals(page.getString(R.string.voice_card_stop), play()!!.text.toString())
        // 4 seconds pass the clip's 3000 ms, so the finished clip's label returns to "play".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(page.getString(R.string.voice_card_play), play()!!.text.toString())
    }
}
