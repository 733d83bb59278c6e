/*
 * With 50 coins, picks a rose and then a heart on the chat's gift wall, checking the intimacy text
 * and the count popup each time. openCounts advances the main looper by a second, opens the popup
 * from giftWallSendLayout and returns its rows as TextViews. Sending the heart costs 10 coins and
 * stores a gift message with bundle 1. The top-up dialog then shows the 40 coins left.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.ApiServer
import java.time.Duration

/**
 * The 1-to-1 chat's gift panel: a gift picked shows the intimacy it brings; the count list offers only the counts
 * the coins cover for that gift, and the count starts over when another gift is picked; the top-up shows the coins left.
 */
@RunWith(RobolectricTestRunner::class)
class GiftPanelTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun countsOfferedFollowTheCoinsAndStartOverForAnotherGift() {
        val me = serverUser().apply { gold = 50 }
        val peer = serverUser("Noor")
        signIn(me)
        val app = RuntimeEnvironment.getApplication()
        val chat = openChat(peer.id)
        val pager = chat.openGiftWall()
        waitUntil("the gift wall") { chat.findViewById<TextView>(R.id.giftWallGoldNum).text.toString() == "50" && "rose" in pager.texts() }
        val intimacy = chat.findViewById<TextView>(R.id.tvIntimacy)
        val num = chat.findViewById<TextView>(R.id.giftWallNum)
        fun openCounts(): List<TextView> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            chat.findViewById<View>(R.id.giftWallSendLayout).performClick()
            waitUntil("the counts") { shadowOf(app).latestPopupWindow?.isShowing == true }
            // The popup's content view is read as a ViewGroup whose children are all TextViews,
            // one per offered count.
            val counts = shadowOf(app).latestPopupWindow.contentView as ViewGroup
            return (0 until counts.childCount).map { counts.getChildAt(it) as TextView }
        }

        pager.giftCell("rose").performClick()
        waitUntil("the rose's intimacy") { intimacy.text.toString() == chat.getString(R.string.chat_git_wall_intimacy, "0.1") }
        val roseCounts = openCounts()
        val arrow = chat.findViewById<View>(R.id.giftSendNumArrow)
        // The arrow is selected while the count list is open.
        assertTrue(arrow.isSelected)
        assertEquals(listOf("x1", "x10"), roseCounts.map { it.text.toString() })
        roseCounts.last().performClick()
        assertFalse(arrow.isSelected) // the list closed (GiftNumDismissListener): its arrow turns back
        assertEquals("x10", num.text.toString())

        pager.giftCell("heart").performClick()
        waitUntil("the heart's intimacy") { intimacy.text.toString() == chat.getString(R.string.chat_git_wall_intimacy, "1") }
        val heartCounts = openCounts()
        // The x10 picked for the rose must not carry over to the heart.
        assertNotEquals("x10", num.text.toString())
        // The heart costs 10 coins, as the send below takes 50 to 40, so x10 would need 100 and
        // only x1 fits.
        assertEquals(listOf("x1"), heartCounts.map { it.text.toString() })
        heartCounts.single().performClick()

        chat.findViewById<View>(R.id.giftWallSend).performClick()
        waitUntil("the heart sent") { me.gold == 40 && ApiServer.store.messages.isNotEmpty() }
        val sent = ApiServer.store.messages.last()
        // The count sent is read from gift_content.sub_res.bundle of the stored message.
        assertEquals(1, sent.content!!.asJsonObject["gift_content"].asJsonObject["sub_res"].asJsonObject["bundle"].asInt)

        // the wall's top-up offers the coin packages with the coins left
        chat.findViewById<View>(R.id.giftWallCharge).performClick()
        // orEmpty turns an absent dialog into no texts; the dialog must show more than one text,
        // one of them 40.
        waitUntil("the top-up packages") { ShadowDialog.getLatestDialog()?.window?.decorView?.texts().orEmpty().let { it.size > 1 && "40" in it } }
    }
}
