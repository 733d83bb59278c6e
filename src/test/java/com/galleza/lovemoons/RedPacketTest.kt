/*
 * Walks one red packet from sender to receiver in a family chat. Ada starts with 100 coins, sends
 * 30 coins split into 3 packets and sees an outgoing bubble; then Bo signs in, opens the same
 * chat, sees the incoming bubble, opens it and gets 10 coins. Both sides wait on asynchronous UI
 * states, such as dialogs showing or closing, holder class names and item counts, before
 * asserting.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.ApiStore
import stubs.FamilyRoutes

/** A member sends a red packet in the family chat; another member opens it and sees the coins and who got what. */
@RunWith(RobolectricTestRunner::class)
class RedPacketTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aRedPacketSentInTheFamilyChatIsOpenedByAnotherMember() {
        val ada = serverUser("Ada").apply { gold = 100 }
        val bo = serverUser("Bo")
        val f = serverFamily("Night Owls", ada, bo)

        signIn(ada)
        val chat = openFamilyChat(f.id)
        chat.findViewById<View>(R.id.groupChatRedPackage).performClick()
        waitUntil("the red packet dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val create = ShadowDialog.getLatestDialog()
        // The balance loads after the dialog shows, so the test waits for it before filling in the
        // form.
        waitUntil("the balance") { create.findViewById<TextView>(R.id.redPackageBalance).text.isNotEmpty() }
        create.findViewById<EditText>(R.id.redPackageGolds).setText("30")
        create.findViewById<EditText>(R.id.redPackageNum).setText("3")
        create.findViewById<EditText>(R.id.redPackageDesc).setText("Happy new moon")
        create.findViewById<View>(R.id.redPackageSend).performClick()
        val list = chat.findViewById<RecyclerView>(R.id.groupChatContent)
        // Row 0 is checked because the packet is the first message in the new chat, and the
        // holder's class name tells the outgoing bubble apart from the incoming one.
        waitUntil("the sent red packet") { !create.isShowing && list.row(0)?.javaClass?.simpleName == "GroupChatRedPackageOutVH" }
        // The balance read here is 100 − 30 = 70.
        assertEquals(70, ada.gold)
        // The bubble shortens the 14-character description to its first 9 characters plus "...".
        assertEquals("Happy new...", list.row(0)!!.itemView.findViewById<TextView>(R.id.redPackageContent).text.toString())

        signIn(bo)
        val boChat = openFamilyChat(f.id)
        val boList = boChat.findViewById<RecyclerView>(R.id.groupChatContent)
        waitUntil("the red packet in Bo's chat") { boList.row(0)?.javaClass?.simpleName == "GroupChatRedPackageInVH" }
        boList.row(0)!!.itemView.findViewById<View>(R.id.group_chat_content).performClick()
        // The identity check skips Ada's earlier create dialog, which would otherwise still count
        // as the latest dialog.
        waitUntil("the open dialog") { ShadowDialog.getLatestDialog() !== create && ShadowDialog.getLatestDialog().isShowing }
        val open = ShadowDialog.getLatestDialog()
        assertEquals("Ada: Happy new moon", open.findViewById<TextView>(R.id.redPackageOpenTitle).text.toString())
        open.findViewById<View>(R.id.redPackageOpen).performClick()

        val amount = open.findViewById<TextView>(R.id.redPackageOpenAmount)
        // Opening the packet both fills in the amount and adds a second row to Bo's chat, so the
        // test waits for both.
        waitUntil("the coins Bo got") { amount.text.isNotEmpty() && boList.adapter!!.itemCount == 2 }
        // 30 coins over 3 packets gives the 10 expected here.
        assertEquals("10 coins", amount.text.toString())
        assertEquals("Bo got 10 coins", open.findViewById<TextView>(R.id.redPackageOpenRecords).text.toString())
        assertEquals(10, bo.gold)
    }
}
