/*
 * Checks the member list dialog reached from a family's page. Each test gives the signed-in user a
 * role by writing FamilyRoutes constants into the server family's members map, opens the list from
 * the member count and taps a row picked by nickname, never by position. The outcome is then read
 * from the bottom sheet menu's item count plus the store after one item is picked, or from the
 * activities the page started.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.common.ui.dialog.IkBottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.FamilyRoutes

/**
 * A manager muting a member from the member list (the menu items MuteMemberMenuItem and RemoveMemberMenuItem),
 * a vice leader making a member a manager from it (Role3MenuListener), a vice leader or a manager opening the leader's
 * profile from it (once); the chat's daily-list button is in WebViewTest.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyChatToolsTest {

    /**
     * The server rule is exposed through its getter, as JUnit expects of rules.
     */
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun managerMutesAMemberFromTheMemberList() {
        val ada = serverUser("Ada")
        val me = serverUser("Cy")
        val bo = serverUser("Bo")
        // Overwrites Cy's role after the family is built, making Cy a manager.
        val f = serverFamily("Night Owls", ada, me, bo).apply { members[me.id] = FamilyRoutes.MANAGER }
        signIn(me)

        val page = openFamilyPage(f.id)
        page.findViewById<View>(R.id.familyDetailMembers).performClick()
        val members = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.familyMemberList)
        waitUntil("the members") { members.adapter!!.itemCount == 3 }
        // Measures and lays out the list at 1080 × 1920; RecyclerView only has holders for
        // laid-out children, so without this findViewHolderForAdapterPosition returns null.
        members.measure(0, 0); members.layout(0, 0, 1080, 1920)
        (0 until 3).map { members.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.familyMemberNick).text.toString() == "Bo" }.performClick()

        // a manager on a plain member: mute, remove
        waitUntil("the member menu") { (ShadowDialog.getLatestDialog() as? IkBottomSheetDialog)?.isShowing == true }
        // Cast without a check, since the wait has just shown the latest dialog is a showing
        // IkBottomSheetDialog.
        val menu = ShadowDialog.getLatestDialog() as IkBottomSheetDialog
        val items = menu.findViewById<ListView>(com.galleza.common.ui.R.id.listview)
        // A manager gets two items for a plain member.
        assertEquals(2, items.adapter.count)
        // Position 0 mutes, as the store's forbidden expiry proves.
        items.performItemClick(null, 0, 0)
        waitUntil("the member muted") { stored { (f.forbidden[bo.id] ?: 0L) > now() } }
    }

    @Test
    fun viceLeaderMakesAMemberAManager() {
        val me = serverUser("Cy")
        val bo = serverUser("Bo")
        // Cy becomes a vice leader through the ADMIN constant.
        val f = serverFamily("Night Owls", serverUser("Ada"), me, bo).apply { members[me.id] = FamilyRoutes.ADMIN }
        signIn(me)
        openFamilyPage(f.id).findViewById<View>(R.id.familyDetailMembers).performClick()
        val members = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.familyMemberList)
        waitUntil("the members") { members.adapter!!.itemCount == 3 }
        (0 until 3).map { members.row(it)!!.itemView }.first { it.findViewById<TextView>(R.id.familyMemberNick).text.toString() == "Bo" }.performClick()

        // a vice leader on a plain member: make manager, mute, remove
        waitUntil("the member menu") { (ShadowDialog.getLatestDialog() as? IkBottomSheetDialog)?.isShowing == true }
        val items = ShadowDialog.getLatestDialog().findViewById<ListView>(com.galleza.common.ui.R.id.listview)
        // A vice leader gets three items, one more than a manager, and the first is make manager.
        assertEquals(3, items.adapter.count)
        items.performItemClick(null, 0, 0)
        // The store's role for Bo must now be the MANAGER constant.
        waitUntil("the member made a manager") { stored { f.members[bo.id] == FamilyRoutes.MANAGER } }
    }

    /** One of [myRole] taps the leader in the member list: the leader's profile opens, once. */
    private fun tapLeaderOpensOneProfile(myRole: Int) {
        val ada = serverUser("Ada")
        val me = serverUser("Cy")
        val f = serverFamily("Night Owls", ada, me).apply { members[me.id] = myRole }
        signIn(me)
        val page = openFamilyPage(f.id)
        page.findViewById<View>(R.id.familyDetailMembers).performClick()
        val members = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.familyMemberList)
        waitUntil("the members") { members.adapter!!.itemCount == 2 }
        (0 until 2).map { members.row(it)!!.itemView }.first { it.findViewById<TextView>(R.id.familyMemberNick).text.toString() == "Ada" }.performClick()
        // peekNextStartedActivity looks without taking the intent, so the next line still reads
        // it.
        waitUntil("the profile") { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(ada.id, shadowOf(page).nextStartedActivity.getIntExtra(UserInfoActivity.EXTRA_UID, 0))
        // nextStartedActivity removes each intent it returns, so a second intent here would mean
        // the tap opened the profile twice.
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun viceLeaderOpensTheLeadersProfileOnce() = tapLeaderOpensOneProfile(FamilyRoutes.ADMIN)

    @Test
    fun managerOpensTheLeadersProfileOnce() = tapLeaderOpensOneProfile(FamilyRoutes.MANAGER)
}
