/*
 * Exercises the families page and the leader's role changes. Families are built here directly in
 * the store with a score and roles, so ranking order and menu contents follow from the seeded
 * data. The families page is started through its Builder, and the intent it started is replayed
 * into Robolectric.buildActivity. Role changes go through the member list's bottom sheet, one menu
 * pick at a time, each waited on in the store.
 */
package com.galleza.lovemoons

import android.app.Dialog
import android.widget.EditText
import android.view.ViewGroup
import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.common.ui.dialog.IkAlertDialog
import com.galleza.common.ui.dialog.IkBottomSheetDialog
import com.galleza.lovemoons.family.FamilyEntryActivity
import com.galleza.lovemoons.family.details.FamilyDetailActivity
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

/**
 * The families page (FamilyEntryActivity: my family and the ranking) and the member list's role management
 * (FamilyGroupChatMemberListDialog from a family's page), against the API server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyRankTest {

    /**
     * Read on each use, so it returns the application of the current test run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val server = ApiServerRule()

    /**
     * Builds a family with the given score; the owner gets the OWNER role and each listed member
     * gets MEMBER, and the family is registered under its new id.
     */
    private fun family(name: String, score: Int, owner: ApiStore.User, vararg members: ApiStore.User) =
        ApiStore.Family(store.newFamilyId(), name, owner.id, store.now()).apply {
            this.score = score
            this.members[owner.id] = FamilyRoutes.OWNER
            members.forEach { this.members[it.id] = FamilyRoutes.MEMBER }
        }.also { store.families[it.id] = it }

    /**
     * Lays the list out at 1080 × 1920 on every call so holders exist, and returns the item view
     * itself rather than the holder.
     */
    private fun RecyclerView.row(position: Int): View? {
        measure(0, 0); layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)?.itemView
    }

    @Test
    fun familiesPageShowsMyFamilyAndTheRankingAndOpensAFamily() {
        val me = serverUser("Ada")
        // Ada's own family, scored 5.
        family("Night Owls", 5, me)
        // Scored 9, so Moon Club ranks above Night Owls.
        val top = family("Moon Club", 9, serverUser("Bo"))
        signIn(me)

        FamilyEntryActivity.Builder(app).start()
        // Builds the page from the intent the Builder started, because Robolectric does not launch
        // activities by itself.
        val page = Robolectric.buildActivity(FamilyEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.familyEntryRankRecyclerView)
        waitUntil { list.adapter!!.itemCount == 2 && list.row(1) != null && page.findViewById<TextView>(R.id.familyEntryMine).text.isNotEmpty() }
        // My family's line names Night Owls with 1 member, Ada alone.
        assertEquals(page.getString(R.string.family_entry_mine, "Night Owls", 1), page.findViewById<TextView>(R.id.familyEntryMine).text.toString())
        assertEquals("Moon Club", list.row(0)!!.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Night Owls", list.row(1)!!.findViewById<TextView>(R.id.name).text.toString())

        // Tapping the top-ranked row opens that family's page.
        list.row(0)!!.performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(FamilyDetailActivity::class.java.name, opened.component!!.className)
        // The family id arrives as the EXTRA_FID extra; 0 is the fallback if it is missing.
        assertEquals(top.id, opened.getIntExtra(FamilyDetailActivity.EXTRA_FID, 0))
    }

    @Test
    fun aUserWithoutAFamilyAppliesToOneFromTheRanking() {
        val me = signIn(serverUser("Cy"))
        val f = family("Moon Club", 9, serverUser("Bo"))

        FamilyEntryActivity.Builder(app).start()
        val page = Robolectric.buildActivity(FamilyEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.familyEntryRankRecyclerView)
        waitUntil { list.adapter!!.itemCount == 1 && list.row(0) != null && page.findViewById<TextView>(R.id.familyEntryMine).text.isNotEmpty() }
        // Cy has no family, so the line shows the no-family text.
        assertEquals(page.getString(R.string.family_entry_none), page.findViewById<TextView>(R.id.familyEntryMine).text.toString())
        val action = list.row(0)!!.findViewById<TextView>(R.id.action)
        // The action's label is kept to see that it changes once the application is in.
        val before = action.text.toString()

        action.performClick()
        waitUntil("the join dialog") { (ShadowDialog.getLatestDialog() as? IkAlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as IkAlertDialog
        (dialog.findViewById<ViewGroup>(R.id.custom).getChildAt(0) as EditText).setText("Hi")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The application must be in the store and the row's action label must have changed.
        waitUntil("the application") { me.id in f.applies && list.row(0)!!.findViewById<TextView>(R.id.action).text.toString() != before }
    }

    @Test
    fun leaderMakesAMemberManagerThenRemovesThem() {
        val me = serverUser("Ada")
        val bo = serverUser("Bo")
        val f = family("Night Owls", 0, me, bo)
        signIn(me)
        val page = openFamilyPage(f.id)

        page.findViewById<View>(R.id.familyDetailMembers).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val members = dialog.findViewById<RecyclerView>(R.id.familyMemberList)
        // Searches every row by nickname, since Bo's position is not fixed.
        fun boRow() = (0 until members.adapter!!.itemCount).mapNotNull { members.row(it) }
            .first { it.findViewById<TextView>(R.id.familyMemberNick).text.toString() == "Bo" }
        // Waits for the menu, picks an item by position, then waits for the menu to close, so the
        // next tap never lands on a stale menu.
        fun pickFromMenu(index: Int) {
            waitUntil("the member menu") { (ShadowDialog.getLatestDialog() as? IkBottomSheetDialog)?.isShowing == true }
            val menu = ShadowDialog.getLatestDialog() as IkBottomSheetDialog
            menu.findViewById<ListView>(com.galleza.common.ui.R.id.listview).performItemClick(null, index, index.toLong())
            waitUntil("the menu to close") { !menu.isShowing }
        }
        waitUntil { members.adapter!!.itemCount == 2 }

        // a leader on a plain member: make vice leader, make manager, mute, remove
        boRow().performClick()
        // Position 1 of a leader's menu for a plain member is make manager.
        pickFromMenu(1)
        waitUntil { f.members[bo.id] == FamilyRoutes.MANAGER }
        // Only the clock ends this wait: half a second of wall time passes, giving the list time
        // to read Bo's new role before his row is tapped again.
        val reread = System.currentTimeMillis() + 500
        waitUntil("the list read again") { System.currentTimeMillis() > reread }

        // a leader on a manager: make vice leader, back to member, mute, remove
        boRow().performClick()
        // Position 3 of a leader's menu for a manager is remove.
        pickFromMenu(3)
        // Bo must be gone from the store's members and from the list, which shrinks from 2 to 1.
        waitUntil { bo.id !in f.members && members.adapter!!.itemCount == 1 }
    }
}
