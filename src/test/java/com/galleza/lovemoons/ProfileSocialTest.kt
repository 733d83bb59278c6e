package com.galleza.lovemoons

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ILivePlayerController
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.ApiServer
import stubs.ApiStore

/**
 * Profile and social jobs: the remark name on someone else's profile (UserInfoActivity), my own voice cards
 * from the mine page (CardActivity), rating the peer after a call (ShowAccessAction), the honors link (UserCardAction), visitors of my page (VisitRecordApi) ...
 */
@RunWith(RobolectricTestRunner::class)
class ProfileSocialTest {

    @get:Rule
    val server = ApiServerRule()

    private fun profile(uid: Int): UserInfoActivity {
        UserInfoActivity.Builder(RuntimeEnvironment.getApplication(), uid).start()
        return startedScreen()
    }

    @Test
    fun remarkNameIsSavedAndShown() {
        val me = signIn(serverUser("Me"))
        val other = serverUser("Mira")
        val page = profile(other.id)
        val remark = page.findViewById<TextView>(R.id.userInfoRemark)
        waitUntil { remark.text.toString() == page.getString(R.string.remark_set) }

        remark.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.remarkName).setText("Bestie")
        dialog.findViewById<EditText>(R.id.remarkDescription).setText("met at the gym")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil("the remark") { remark.text.toString() == page.getString(R.string.remark_shown, "Bestie") }
        assertEquals("Bestie", ApiServer.store.remarks[me.id to other.id])
    }

    /** Someone else's profile shows whether I follow them (the aggregation's relation); its button unfollows and follows again. */
    @Test
    fun followAndUnfollowFromTheProfile() {
        val me = signIn(serverUser("Me"))
        val other = serverUser("Mira")
        stored { follows.add(me.id to other.id) }
        val page = profile(other.id)
        val follow = page.findViewById<TextView>(R.id.userInfoFollow)
        waitUntil("followed") { follow.text.toString() == page.getString(R.string.user_followed) }

        click(follow)
        waitUntil("unfollowed") { follow.text.toString() == page.getString(R.string.user_follow) }
        assertFalse(stored { (me.id to other.id) in follows })
        click(follow)
        waitUntil("followed again") { follow.text.toString() == page.getString(R.string.user_followed) }
        assertTrue(stored { (me.id to other.id) in follows })
    }

    /** Job 30: my cards from the mine page; a card's sheet makes it the default (first, recommended) or deletes it. */
    @Test
    fun myVoiceCardsSetDefaultAndDelete() {
        val me = signIn(serverUser("Me"))
        val store = ApiServer.store
        synchronized(store) {
            store.cards[21] = ApiStore.Card(21, me.id, "", "first", 1)
            store.cards[22] = ApiStore.Card(22, me.id, "", "second", 2)
        }
        val home = minePage()
        home.findViewById<View>(R.id.mineMyCards).performClick()
        waitUntil("my cards") { shadowOf(home).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(CardActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.cardList)
        val card = { pos: Int -> list.row(pos)!!.itemView }
        assertEquals("second", card(1).findViewById<TextView>(R.id.cardText).text.toString())

        card(1).findViewById<View>(R.id.cardMore).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_item_default).performClick()
        waitUntil("the default card first") { card(0).findViewById<TextView>(R.id.cardText).text.toString() == "second" }
        assertEquals(22, store.hotCards[me.id])

        card(1).findViewById<View>(R.id.cardMore).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_item_delete).performClick()
        waitUntil("one card left") { list.adapter!!.itemCount == 1 }
        assertFalse(21 in store.cards)
    }

    /**
     * Job 36: after a call the rating dialog opens over the screen on top; a picked comment is sent as the rating.
     * The call is placed from the home screen and hung up while it rings: the long connection that would link it is
     * not served, so no run reaches a linked call's end, where the rating is asked for; it is asked for from here.
     */
    @Test
    fun rateThePeerAfterACall() {
        val me = signIn(serverUser("Me"))
        val peer = serverUser("Mira")
        ApiServer.store.accessOptions[1] = listOf("Kind", "Funny") to listOf("Rude")
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = screen.get()
        ILivePlayerController.instance.startLink(peer.id, true, 0)
        val call = Robolectric.buildActivity(VideoLinkOne2OneActivity::class.java, shadowOf(home).nextStartedActivity)
        screen.pause()
        val status = call.setup().get().findViewById<TextView>(R.id.linkStatus)
        waitUntil("the call rings") { status.text == home.getString(R.string.link_calling) }
        call.get().findViewById<View>(R.id.linkHangUp).performClick()
        waitUntil("the call ends") { call.get().isFinishing }
        call.pause().stop().destroy()
        screen.resume()
        val placed = stored { calls.values.single() }

        AccessPrompt.afterCall(1, placed.liveId, "95", "Mira", "", placed.callee)
        val dialog = { home.supportFragmentManager.findFragmentByTag("ShowAccessAction") as? ShowAccessAction }
        waitUntil("the rating dialog") { dialog()?.view != null }
        val view = dialog()!!.requireView()
        assertEquals("Mira", view.findViewById<TextView>(R.id.accessNick).text.toString())
        assertEquals(listOf("Kind", "Funny"), view.findViewById<View>(R.id.accessGood).texts())

        (view.findViewById<android.view.ViewGroup>(R.id.accessGood).getChildAt(1)).performClick()
        waitUntil("the pick") { view.findViewById<View>(R.id.accessSubmit).isEnabled }
        view.findViewById<View>(R.id.accessSubmit).performClick()
        waitUntil("the rating") { ApiServer.store.accessRatings.isNotEmpty() && dialog() == null }
        val rating = ApiServer.store.accessRatings.single()
        assertEquals(listOf<Any>(me.id, peer.id, 10, placed.liveId.toLong()), listOf<Any>(rating.rater, rating.target, rating.level, rating.room))
        assertEquals("Funny", rating.comment)
    }

    /** Job 19: the honors link (app/UserCardAction, api/user/honors) opens my page once I have a voice card, else the recorder. */
    @Test
    fun honorsLinkOpensMyPageOrTheRecorder() {
        val me = signIn(serverUser("Me"))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // the route key is a hidden string: the stand-in decoder makes it from its own keys
        val link = Uri.parse(o.SchemeChecks.localMeetScheme + "://41323,24890,35592,519550")
        val open = {
            Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
            waitUntil("the screen the honors open") { app.peekNextStartedActivity() != null }
            app.nextStartedActivity
        }
        assertEquals(com.galleza.lovemoons.voice.VoiceCardCreateActivity::class.java.name, open().component?.className)

        ApiServer.store.cards[31] = ApiStore.Card(31, me.id, "", "mine", 1)
        val page = open()
        assertEquals(UserInfoActivity::class.java.name, page.component?.className)
        assertEquals(me.id, page.getIntExtra("uid", 0))
    }

    /** Job 18: opening someone's page counts a visit; the mine page shows how many visited mine. */
    @Test
    fun visitsAreCountedAndShownOnTheMinePage() {
        val me = signIn(serverUser("Me"))
        val mira = serverUser("Mira")
        ApiServer.store.visits[mira.id to me.id] = ApiStore.Visit(2, 1)
        profile(mira.id)
        waitUntil("my visit") { ApiServer.store.visits[me.id to mira.id]?.times == 1 }

        val home = minePage()
        val visitors = home.findViewById<TextView>(R.id.mineVisitors)
        waitUntil("the visitors") { visitors.text.toString() == home.getString(R.string.mine_visitors, 1) }
    }
}
