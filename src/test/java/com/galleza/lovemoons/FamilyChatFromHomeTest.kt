/*
 * Reaches the family group chat the way a user would from home: mine page, family entry, the
 * user's family, its page, then its chat, building each screen with Robolectric from the intent
 * the previous one started. myFamilyChatFromHome sets up Ada with 120 coins and her family with
 * Bo; giftPickedInMyFamilyChat builds on it by opening the gift wall and picking Bo and a gift.
 * The tests then send a red packet, send a gift, and open the count picker.
 */
package com.galleza.lovemoons

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galleza.lovemoons.family.FamilyEntryActivity
import com.galleza.lovemoons.family.details.FamilyDetailActivity
import com.galleza.lovemoons.view.SpineControlView
import com.galleza.lovemoons.view.GiftWallTopView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.SpineRenderer

/**
 * The family chat reached from home (mine page, families, my family, its chat): a red packet is titled with the
 * family's name, a gift sent plays its animation package, and the gift wall offers only the counts the coins cover.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyChatFromHomeTest {

    @get:Rule
    val server = ApiServerRule()

    /** Ada (120 coins), signed in, in the chat of her family "Night Owls" with Bo, opened from home. */
    private fun myFamilyChatFromHome(): FamilyGroupChatActivity {
        val ada = serverUser("Ada").apply { gold = 120 }
        // Bo is the family's second member, and so the only receiver the gift wall offers Ada.
        serverFamily("Night Owls", ada, serverUser("Bo"))
        signIn(ada)
        val name = "Night Owls"
        val home = minePage()
        home.findViewById<View>(R.id.mineFamilies).performClick()
        // The family entry screen's intent is taken without waiting, as the tap starts it at once;
        // later screens load data first and are waited for.
        val entry = Robolectric.buildActivity(FamilyEntryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val mine = entry.findViewById<TextView>(R.id.familyEntryMine)
        waitUntil("my family") { name in mine.text }
        mine.performClick()
        waitUntil("the family page") { shadowOf(entry).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(FamilyDetailActivity::class.java, shadowOf(entry).nextStartedActivity).setup().get()
        val chat = page.findViewById<View>(R.id.familyDetailChat)
        // Both the name and the chat button are awaited, since the button shows only after the
        // family has loaded.
        waitUntil("the family's page") { page.findViewById<TextView>(R.id.familyDetailName).text.toString() == name && chat.visibility == View.VISIBLE }
        chat.performClick()
        return Robolectric.buildActivity(FamilyGroupChatActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
    }

    /** The family chat from home, its gift wall open (its coins read), Bo and [gift] picked. */
    private fun giftPickedInMyFamilyChat(gift: String): FamilyGroupChatActivity {
        val chat = myFamilyChatFromHome()
        chat.findViewById<View>(R.id.groupChatGift).performClick()
        val top = chat.findViewById<GiftWallTopView>(R.id.giftWallTopView)
        val pager = chat.findViewById<ViewPager>(R.id.giftWallViewPager)
        // Waits for one receiver at the top (Bo), the gift's name on the pager and the coin count
        // 120 read from the server.
        waitUntil("the gift wall") { top.childCount == 1 && gift in pager.texts() && chat.findViewById<TextView>(R.id.giftWallGoldNum).text.toString() == "120" }
        // Tapping the single top entry picks Bo as the receiver.
        top.getChildAt(0).performClick()
        val cell = pager.giftCell(gift)
        cell.performClick()
        waitUntil("the gift picked") { cell.isSelected }
        return chat
    }

    @Test
    fun aRedPacketIsTitledWithTheFamilysName() {
        val chat = myFamilyChatFromHome()
        chat.findViewById<View>(R.id.groupChatRedPackage).performClick()
        waitUntil("the red packet dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val packet = ShadowDialog.getLatestDialog()
        packet.findViewById<EditText>(R.id.redPackageGolds).setText("30")
        // 30 coins split into 3 packets.
        packet.findViewById<EditText>(R.id.redPackageNum).setText("3")
        packet.findViewById<View>(R.id.redPackageSend).performClick()
        waitUntil("the red packet sent") { stored { redPackets.isNotEmpty() } }
        // The title is not typed in the dialog; it comes from the family's name.
        assertEquals("Night Owls", stored { redPackets.values.single().title })
    }

    @Test
    fun aGiftSentPlaysItsAnimationPackage() {
        val chat = giftPickedInMyFamilyChat("heart")
        chat.findViewById<View>(R.id.giftWallSend).performClick()
        val spine = chat.findViewById<SpineControlView>(R.id.groupChatGiftSpine)
        // The spine view's first child is a Stage whose animation text must contain the gift's
        // name in JSON form; the safe cast and empty default keep the check false until the stage
        // exists.
        waitUntil("the gift's animation") { "\"name\":\"heart\"" in ((spine.getChildAt(0) as? SpineRenderer.Stage)?.animation ?: "") }
    }

    /** 120 coins and a 10-coin gift: counts up to 12. */
    @Test
    fun theGiftWallOffersOnlyTheCountsTheCoinsCover() {
        val chat = giftPickedInMyFamilyChat("heart")
        chat.findViewById<View>(R.id.giftWallSendLayout).performClick()
        waitUntil("the counts") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val counts = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        // Only x1 and x10 are offered, both within the 12 gifts that 120 coins buy at 10 each.
        assertEquals(listOf("x1", "x10"), (0 until counts.childCount).map { (counts.getChildAt(it) as TextView).text.toString() })
    }
}
