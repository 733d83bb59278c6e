/*
 * Seeds one card of the signed-in user, liked by an official user and by a plain one. It opens the
 * liked list from the mine page and maps each liker's name to the visibility of the official medal
 * inside its MedalView. Rows are gathered through the adapter's item count and list.row, skipping
 * positions with no bound row or no name view. The test waits for exactly two rows.
 */
package com.galleza.lovemoons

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
import stubs.ApiServer
import stubs.ApiStore

/** Job 19: a user's medals (MedalView) where the app shows them: the official medal on the rows of who liked my cards. */
@RunWith(RobolectricTestRunner::class)
class MedalsTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun officialLikerShowsTheOfficialMedal() {
        val me = signIn(serverUser("me"))
        val official = serverUser("official").apply { this.official = 1 }
        val plain = serverUser("plain")
        synchronized(ApiServer.store) {
            val store = ApiServer.store
            store.cards[5] = ApiStore.Card(5, me.id, "", "my song", store.now())
            store.cardLikes.add(official.id to 5)
            store.cardLikes.add(plain.id to 5)
        }
        val home = minePage()
        home.findViewById<View>(R.id.mineLikedCards).performClick()
        val page = Robolectric.buildActivity(LikedListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Going by adapter positions rather than child views reaches every bound row; positions
        // not yet bound give null and are dropped.
        val rows = { (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.row(it)?.itemView?.takeIf { v -> v.findViewById<View>(R.id.likedListName) != null } } }
        waitUntil("both likers") { rows().size == 2 }
        val shown = rows().associate { row ->
            row.findViewById<TextView>(R.id.likedListName).text.toString() to
                row.findViewById<MedalView>(R.id.likedListMedalView).findViewById<View>(R.id.userMadelOfficial).visibility
        }
        // Comparing the whole map checks both names and both visibilities at once; a repeated name
        // would shrink the map and fail.
        assertEquals(mapOf("official" to View.VISIBLE, "plain" to View.GONE), shown)
    }
}
