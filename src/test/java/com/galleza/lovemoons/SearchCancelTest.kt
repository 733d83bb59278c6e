/*
 * Opens the ID search dialog from the hall of a signed-in home screen and checks that its cancel
 * view dismisses it. The main looper is idled before the click so the dialog's setup has run, and
 * the wait allows the dismissal to finish asynchronously.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import com.galleza.lovemoons.search.SearchUserDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The search by ID's Cancel (SearchRedEnvelopeClickListener) closes the search, from the hall. */
@RunWith(RobolectricTestRunner::class)
class SearchCancelTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun cancelClosesTheSearch() {
        signIn(serverUser("Me"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallSearch).performClick()
        // The dialog is taken as the latest one shown, so the hall search click must be what
        // showed it.
        val dialog = ShadowDialog.getLatestDialog() as SearchUserDialog
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<View>(R.id.search_user_cancel).performClick()
        waitUntil("the search closed") { !dialog.isShowing }
        assertEquals(false, dialog.isShowing)
    }
}
