/*
 * Drives the discover filter's age control against the server rule: three users born at known ages
 * are created, the discover list is opened from home, and an age limit is set first by a preset
 * and then by typing. Each result is read from the list adapter's items, which change only after
 * the server answers, so every check polls with waitUntil rather than asserting at once.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.discover.DiscoverListFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The discover filter's age: a preset tapped into the input, or a number typed, then applied to the list. */
@RunWith(RobolectricTestRunner::class)
class DiscoverAgeFilterTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * Builds a birth date on January 1 of the year lying [years] before the current one, so in any
     * year Y the value 22 gives "(Y-22)-01-01"; the ages 22, 28 and 40 sit well away from the
     * limits 25 and 30 used below.
     */
    private fun bornYearsAgo(years: Int) = "%d-01-01".format(Calendar.getInstance().get(Calendar.YEAR) - years)

    @Test
    fun theListShowsUsersUpToTheAgeApplied() {
        signIn(serverUser("Me"))
        serverUser("Ann").apply { birth = bornYearsAgo(22) }
        serverUser("Bob").apply { birth = bornYearsAgo(28) }
        serverUser("Cy").apply { birth = bornYearsAgo(40) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        // Idling the main looper runs the posted work that shows the discover page, so the list
        // and its adapter exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = home.findViewById<RecyclerView>(R.id.discoverList).adapter as DiscoverListFragment.UserAdapter
        waitUntil("the recommended users") { adapter.items().map { it.nick } == listOf("Ann", "Bob", "Cy") }

        home.findViewById<View>(R.id.discoverFilter).performClick()
        val filter = ShadowDialog.getLatestDialog()
        // The dialog's pending layout is run before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val input = filter.findViewById<EditText>(R.id.discoverFilterAgeInput)
        // the preset "30" goes into the input; applied, the list keeps those up to 30
        val ages = filter.findViewById<ViewGroup>(R.id.discoverFilterAges)
        (0 until ages.childCount).map { ages.getChildAt(it) as android.widget.TextView }.first { it.text == "30" }.performClick()
        waitUntil("the preset in the input") { input.text.toString() == "30" }
        filter.findViewById<View>(R.id.discoverFilterAgeApply).performClick()
        waitUntil("up to 30") { adapter.items().map { it.nick } == listOf("Ann", "Bob") }
        waitUntil("the filter closed") { !filter.isShowing }

        // a number typed: what is not a number is not applied
        click(home.findViewById(R.id.discoverFilter))
        val again = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val typed = again.findViewById<EditText>(R.id.discoverFilterAgeInput)
        // The reopened filter still holds the last applied age, 30, so the value carries over
        // between openings.
        assertEquals("30", typed.text.toString())
        typed.setText("")
        again.findViewById<View>(R.id.discoverFilterAgeApply).performClick()
        // After the looper runs, the dialog still showing means applying an empty input did not go
        // through, and the list keeps its up-to-30 users.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, again.isShowing)
        typed.setText("25")
        click(again.findViewById(R.id.discoverFilterAgeApply))
        // A limit of 25 keeps only Ann (22); Bob at 28 drops out.
        waitUntil("up to 25") { adapter.items().map { it.nick } == listOf("Ann") }
    }
}
