/*
 * Seeds follows in both directions between Ada and Bo and one way from Ada to Cy, opens Ada's
 * family page, opens the invite list and taps Bo's invite. The store's direct messages then show
 * the invitation, and the row's button turns disabled.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A member invites a friend (a mutual follow) into the family from the family's page; the friend gets the invitation. */
@RunWith(RobolectricTestRunner::class)
class FamilyInviteTest {

    /**
     * The rule is reached through its getter, as JUnit needs.
     */
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aMemberInvitesAFriendFromTheFamilyPage() {
        val me = serverUser("Ada")
        val bo = serverUser("Bo")
        store.follows.add(me.id to bo.id)
        store.follows.add(bo.id to me.id)
        // Cy is followed by Ada but does not follow her back, so the friend list holds only Bo.
        store.follows.add(me.id to serverUser("Cy").id)
        val f = serverFamily("Night Owls", me)
        signIn(me)
        val page = openFamilyPage(f.id)

        val invite = page.findViewById<View>(R.id.familyDetailInvite)
        waitUntil { invite.visibility == View.VISIBLE }
        invite.performClick()
        val friends = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.friendsChatRecyclerview)
        waitUntil { friends.adapter!!.itemCount == 1 && friends.row(0) != null }
        val row = friends.row(0)!!.itemView
        assertEquals("Bo", row.findViewById<TextView>(R.id.friendListName).text.toString())
        row.findViewById<View>(R.id.friendListInvite).performClick()

        waitUntil { store.messages.any { it.from == me.id && it.to == bo.id } }
        // The invitation's content carries the family's id under "liveid".
        assertEquals(f.id, store.messages.last().content!!.asJsonObject.get("liveid").asInt)
        // The invite button is disabled once sent, so Bo cannot be invited twice from the same
        // row.
        waitUntil { !row.findViewById<View>(R.id.friendListInvite).isEnabled }
        assertFalse(row.findViewById<View>(R.id.friendListInvite).isEnabled)
    }
}
