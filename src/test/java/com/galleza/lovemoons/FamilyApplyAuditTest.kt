/*
 * Opens the family's applicant list through RouterActivity with a view intent on the app's local
 * scheme, as an outside link would, then approves one applicant and refuses the other. Two users
 * apply to the owner's family in the store before sign-in; the list activity is built from the
 * intent RouterActivity starts, and rows are found by nickname. The final store checks show the
 * approval adds a member and both answers clear the applications.
 */
package com.galleza.lovemoons

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galleza.lovemoons.family.apply.FamilyApplyListActivity
import o.SchemeChecks
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The family's applicants, opened by the app's link to them (as a notice or a web page hands it to RouterActivity):
 * the owner approves one and refuses another.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyApplyAuditTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun ownerApprovesOneApplicantAndRefusesAnother() {
        val owner = serverUser("Ada")
        val cy = serverUser("Cy")
        val dee = serverUser("Dee")
        val f = serverFamily("Night Owls", owner)
        // Both applications are written under the store lock through stored, each stamped with the
        // current time.
        stored { f.applies[cy.id] = now(); f.applies[dee.id] = now() }
        signIn(owner)

        // the route key and the family id's query name are hidden strings: the stand-in decoder's texts (RouterTest)
        val link = Uri.Builder().scheme(SchemeChecks.localMeetScheme).authority("-666438848,3466")
            .appendQueryParameter("-1570509654,0", f.id.toString()).build()
        Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil("the applicants") { app.peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(FamilyApplyListActivity::class.java, app.nextStartedActivity).setup().get()
        // The content root's first child holds, as its own first child, a LinearLayout with one
        // row per applicant.
        val rows = (page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout
        // Picks the row whose texts include the nickname, then that row's TextView whose text is
        // the label's string; first throws if either is missing, failing the test.
        fun button(nick: String, label: Int) = (0 until rows.childCount).map { rows.getChildAt(it) as ViewGroup }
            .first { nick in it.texts() }.let { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView }.first { it.text == page.getString(label) } }
        assertEquals(2, rows.childCount)

        button("Cy", R.string.family_apply_agree).performClick()
        button("Dee", R.string.family_apply_refuse).performClick()
        // Rows are removed as each answer comes back, so zero rows means both server calls are
        // done.
        waitUntil("both answered") { rows.childCount == 0 }
        assertEquals(setOf(owner.id, cy.id), stored { f.members.keys.toSet() })
        assertEquals(0, stored { f.applies.size })
    }
}
