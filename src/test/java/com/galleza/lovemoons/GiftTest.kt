package com.galleza.lovemoons

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.ApiServer

/**
 * From the 1-to-1 chat the gift button opens the gift wall with the coins left; a gift and a count picked there
 * and sent cost the coins on the server, and the gift joins the chat. A send the coins left don't cover is refused
 * and offers the top-up packages, whose order stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class GiftTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun giftSentFromChatCostsCoinsAndShowsInChat() {
        val me = serverUser().apply { gold = 120 }
        val peer = serverUser("Noor")
        signIn(me)

        val app = RuntimeEnvironment.getApplication()
        val chat = openChat(peer.id)
        val pager = chat.openGiftWall()
        waitUntil("the gift wall") { chat.findViewById<TextView>(R.id.giftWallGoldNum).text.toString() == "120" && "heart" in pager.texts() }

        pager.giftCell("heart").performClick()
        chat.findViewById<View>(R.id.giftWallSendLayout).performClick()
        waitUntil("the counts") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val counts = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        (0 until counts.childCount).map { counts.getChildAt(it) as TextView }.first { it.text == "x10" }.performClick()
        waitUntil("the count") { chat.findViewById<TextView>(R.id.giftWallNum).text.toString() == "x10" }

        chat.findViewById<View>(R.id.giftWallSend).performClick()
        val list = chat.findViewById<RecyclerView>(R.id.imMessageList)
        waitUntil("the gift in the chat") { "heart" in list.texts() }
        assertEquals(20, me.gold)
        val sent = ApiServer.store.messages.last()
        assertEquals(me.id to peer.id, sent.from to sent.to)
        assertEquals(10, sent.content!!.asJsonObject["gift_content"].asJsonObject["sub_res"].asJsonObject["bundle"].asInt)

        chat.openGiftWall()
        waitUntil("the coins left") { chat.findViewById<TextView>(R.id.giftWallGoldNum).text.toString() == "20" }
        chat.findViewById<View>(R.id.giftWallSend).performClick()
        waitUntil("the top-up packages") { (ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.size ?: 0) > 1 }
        assertEquals(20, me.gold)
        assertEquals(sent, ApiServer.store.messages.last())
    }
}
