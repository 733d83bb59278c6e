/*
 * Checks the ID search dialog's keyword history: searches for a user's ID and then for that ID
 * without its last digit both find the user and are listed newest first, and clicking the older
 * entry fills the input and runs the search again. The result adapter and the history list are
 * read from the dialog's views, so each step waits for both to settle.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.search.SearchUserDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Search by ID from the hall: a keyword searched before, clicked, is put back in the input and searched again. */
@RunWith(RobolectricTestRunner::class)
class SearchUserHistoryTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aKeywordSearchedBeforeIsSearchedAgainOnClick() {
        val ann = serverUser("Ann").id.toString()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallSearch).performClick()
        val dialog = ShadowDialog.getLatestDialog() as SearchUserDialog
        shadowOf(Looper.getMainLooper()).idle()
        val input = dialog.findViewById<EditText>(R.id.search_user_input)
        val found = dialog.findViewById<RecyclerView>(R.id.search_user_list).adapter as SearchUserDialog.UserAdapter
        val history = dialog.findViewById<RecyclerView>(R.id.search_user_history)
        // Reads the history rows as shown, top first; each row is cast to TextView.
        fun keywords() = (0 until history.childCount).map { (history.getChildAt(it) as TextView).text.toString() }
        // the ID, then its first digits: both keywords go with the second one and are offered
        for (keyword in listOf(ann, ann.dropLast(1))) {
            input.setText(keyword)
            dialog.findViewById<View>(R.id.search_user_button).performClick()
            // Both conditions are needed: the result alone could be left over from the previous
            // search, so the history's top keyword confirms this search finished.
            waitUntil("$keyword searched") { found.items().map { it.nick } == listOf("Ann") && keywords().firstOrNull() == keyword }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals(listOf(ann.dropLast(1), ann), keywords())

        input.setText("")
        // Row 1 is the full ID, the older keyword; the wait then expects the history to hold only
        // that ID.
        history.getChildAt(1).performClick()
        waitUntil("the ID searched again") { keywords() == listOf(ann) }
        assertEquals(ann, input.text.toString())
        assertEquals(listOf("Ann"), found.items().map { it.nick })
    }
}
