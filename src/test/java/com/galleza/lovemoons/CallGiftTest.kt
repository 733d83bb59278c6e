package com.galleza.lovemoons

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * In a linked 1-to-1 call (a voice match from Discover that Bob takes) the call's gift button opens the gift wall:
 * a gift sent there costs the coins, shows in the call's gift bubbles and is told to Bob's call screen (Bob has no
 * connection here, so the sender hears that he is not online); the gift Bob sends comes over the long connection
 * and shows in the bubbles too; a message written in the call scrolls by as a barrage. Gifts that come while every
 * bubble is busy wait, and show in the order they came.
 */
@RunWith(RobolectricTestRunner::class)
class CallGiftTest {

    @get:Rule
    val server = ApiServerRule()

    private val bob by lazy { serverUser("Bob").apply { gold = 10 } }

    @Test
    fun giftsBothWaysAndAMessageInALinkedCall() {
        val me = serverUser("Me").apply { gold = 50 }
        signIn(me)
        val screen = linkedCall(me.id)
        val call = screen.get()

        call.findViewById<View>(R.id.linkGift).performClick()
        val pager = call.findViewById<ViewPager>(R.id.giftWallViewPager)
        waitUntil("the gift wall") { "heart" in pager.texts() }
        pager.giftCell("heart").performClick()
        call.findViewById<View>(R.id.giftWallSend).performClick()
        val bubbles = call.findViewById<ViewGroup>(R.id.linkGiftBubble)
        waitUntil("my gift in the bubbles") { bubbles.getChildAt(0).isShown }
        waitUntil("Bob is told") { ShadowToast.getTextOfLatestToast() == "Bob is not online" }
        assertEquals(40, me.gold)

        // Bob sends three roses back and tells the call
        peerCalls(bob.id, "peer-session", "api/message/send_gift?id=${me.id}&gift_id=1&bundle=3")
        peerCalls(bob.id, "peer-session", "api/calling/gift_sent?target_uid=${me.id}&gift_id=1&bundle=3")
        waitUntil("Bob's gift in the bubbles") { "3" in bubbles.texts() }

        call.findViewById<EditText>(R.id.linkMessageInput).setText("hello Bob")
        call.findViewById<View>(R.id.linkMessageSend).performClick()
        waitUntil("the barrage") { "hello Bob" in call.findViewById<ViewGroup>(R.id.linkBarrage).texts() }
        call.findViewById<View>(R.id.linkHangUp).performClick()
        waitUntil("the call ends") { call.isFinishing }
        screen.pause().stop().destroy()
    }

    @Test
    fun giftsThatWaitForABubbleShowInTheOrderTheyCame() {
        val me = serverUser("Me")
        signIn(me)
        bob.gold = 20
        val screen = linkedCall(me.id)
        val call = screen.get()
        val bubbles = call.findViewById<ViewGroup>(R.id.linkGiftBubble)
        val first = bubbles.getChildAt(0).findViewById<TextView>(R.id.bubbleNum)

        // Bob sends roses four times (1, 2, 3, then 4): the two bubbles show the first two, the others wait
        for (bundle in 1..4) {
            peerCalls(bob.id, "peer-session", "api/message/send_gift?id=${me.id}&gift_id=1&bundle=$bundle")
            peerCalls(bob.id, "peer-session", "api/calling/gift_sent?target_uid=${me.id}&gift_id=1&bundle=$bundle")
        }
        waitUntil("the first two gifts in the bubbles") { first.isShown && first.text.toString() == "1" }
        waitUntil("the first bubble free again") { first.text.toString() != "1" }
        assertEquals("3", first.text.toString())
        call.findViewById<View>(R.id.linkHangUp).performClick()
        waitUntil("the call ends") { call.isFinishing }
        screen.pause().stop().destroy()
    }

    /** The call screen of a voice match from Discover, once Bob has taken the call. */
    private fun linkedCall(me: Int): ActivityController<VideoLinkOne2OneActivity> {
        val callScreen = ringingMatchCall(me, bob.id, video = false)
        val call = callScreen.get()
        val status = call.findViewById<TextView>(R.id.linkStatus)
        peerCalls(bob.id, "peer-session", "api/calling/resp_call?resp_uid=$me&resp_code=1")
        waitUntil("the call is linked") { status.text == call.getString(R.string.link_linked) }
        return callScreen
    }
}
