/*
 * Checks that the official medal shows only for users whose server record has official set to 1,
 * in two lists that bind their rows before each profile has loaded. The first test opens Discover
 * on the home screen and idles the main looper. It waits for both other users as rows, then polls
 * for the medal on the official one while the plain one stays GONE. The second test seeds a mutual
 * follow and a family, opens the family page's invite dialog, and polls the single friend row.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A listed user's profile, once loaded, marks them: the official medal on the discover list's row
 * (discover/UserProfileCallback) and on the family invite's friend row (family/details/FriendBinder).
 */
@RunWith(RobolectricTestRunner::class)
class ListUserMedalsTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * Reads the official medal's visibility from a medal container; callers first find that
     * container in the row.
     */
    private fun View.officialMedal() = findViewById<View>(R.id.userMadelOfficial).visibility

    @Test
    fun theDiscoverRowOfAnOfficialUserShowsTheMedal() {
        signIn(serverUser("Me"))
        serverUser("Ann")
        serverUser("Val").apply { official = 1 }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = home.findViewById<RecyclerView>(R.id.discoverList)
        // Three users exist but two rows are expected, so the signed-in user is not listed.
        // laidOut() runs on each poll so newly bound rows become children.
        waitUntil("the recommended users") { list.laidOut().childCount == 2 }

        // The row is looked up by nickname on every call because the poll below re-reads it;
        // single throws on no match or on two.
        fun row(nick: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.discoverItemNick).text.toString() == nick }
        // The medal is polled, not asserted at once, since it is set once the row's profile has
        // loaded.
        waitUntil("the official medal") { row("Val").findViewById<View>(R.id.discoverItemMedal).officialMedal() == View.VISIBLE }
        assertEquals(View.GONE, row("Ann").findViewById<View>(R.id.discoverItemMedal).officialMedal())
    }

    @Test
    fun theInviteRowOfAnOfficialFriendShowsTheMedal() {
        val me = serverUser("Ada")
        val bo = serverUser("Bo").apply { official = 1 }
        // A follow in each direction, after which the invite dialog is expected to list the other
        // user as its only row.
        store.follows.add(me.id to bo.id)
        store.follows.add(bo.id to me.id)
        val f = serverFamily("Night Owls", me)
        signIn(me)
        val page = openFamilyPage(f.id)
        val invite = page.findViewById<View>(R.id.familyDetailInvite)
        waitUntil { invite.visibility == View.VISIBLE }
        invite.performClick()
        val friends = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.friendsChatRecyclerview)
        // Both the adapter's count and a bound first row are awaited before the row's views are
        // read.
        waitUntil { friends.adapter!!.itemCount == 1 && friends.row(0) != null }
        waitUntil("the official medal") {
            friends.row(0)!!.itemView.findViewById<View>(R.id.friendListMedal).officialMedal() == View.VISIBLE
        }
    }
}
