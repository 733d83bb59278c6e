package com.galleza.lovemoons

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galleza.lovemoons.view.GiftWallTopView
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
import stubs.FamilyRoutes

/**
 * In the family group chat the gift button opens the gift wall with the other members; a member, a gift and a count
 * picked there and sent cost the sender's coins on the server, and the gift shows in the chat.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyGiftTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun giftToAMemberCostsCoinsAndShowsInTheChat() {
        val store = ApiServer.store
        val me = serverUser("Ada").apply { gold = 120 }
        val bo = serverUser("Bo")
        val f = serverFamily("Night Owls", me, bo)
        signIn(me)

        val chat = openFamilyChat(f.id)
        chat.findViewById<View>(R.id.groupChatGift).performClick()
        val top = chat.findViewById<GiftWallTopView>(R.id.giftWallTopView)
        val pager = chat.findViewById<ViewPager>(R.id.giftWallViewPager)
        waitUntil("the gift wall") { top.texts() == listOf("Bo") && "heart" in pager.texts() && chat.findViewById<TextView>(R.id.giftWallGoldNum).text.toString() == "120" }

        top.getChildAt(0).performClick()
        val heart = pager.giftCell("heart")
        heart.performClick()
        waitUntil("the gift picked") { heart.isSelected }
        chat.findViewById<View>(R.id.giftWallSendLayout).performClick()
        // the count list opens with the arrow up, and a pick closes it with the arrow down
        waitUntil("the counts") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        assertTrue(chat.findViewById<View>(R.id.giftSendNumArrow).isSelected)
        val counts = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        (0 until counts.childCount).map { counts.getChildAt(it) as TextView }.first { it.text == "x10" }.performClick()
        waitUntil("the count") { chat.findViewById<TextView>(R.id.giftWallNum).text.toString() == "x10" }
        assertFalse(chat.findViewById<View>(R.id.giftSendNumArrow).isSelected)
        chat.findViewById<View>(R.id.giftWallSend).performClick()

        val list = chat.findViewById<RecyclerView>(R.id.groupChatContent)
        waitUntil("the gift in the chat") {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            "heart x10" in list.texts()
        }
        assertEquals(20, me.gold)
        val sent = store.groupMessages.last()
        assertEquals(me.id to f.id, sent.from to sent.liveId)
        assertEquals(listOf(bo.id), sent.refs)

        // the wall's top-up offers the coin packages with the coins left
        chat.findViewById<View>(R.id.giftWallCharge).performClick()
        waitUntil("the top-up packages") { ShadowDialog.getLatestDialog()?.window?.decorView?.texts().orEmpty().let { it.size > 1 && "20" in it } }

        // another gift picked: the count starts over
        pager.giftCell("rose").performClick()
        waitUntil("the count started over") { chat.findViewById<TextView>(R.id.giftWallNum).text.toString() != "x10" }
    }
}
