/*
 * Drives the liked-list screen end to end against the in-process API server. It seeds a card of
 * the signed-in user that a second user liked three minutes ago, opens the list from the mine
 * page, and checks the row's name, like count and relative time. It then taps the row and its
 * image. A test-local lambda reads the rows: it measures and lays the list out at 1080x1920 before
 * every read, and keeps only children holding a likedListName view. The tap order matters because
 * each started screen is taken off the page's shadow queue in turn.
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

/** Job 29 / J13: who liked my voice cards (api/card/relation/list), each row an o/LikedCardViewHolder. */
@RunWith(RobolectricTestRunner::class)
class LikedListTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aUserWhoLikedMyCardIsListed() {
        val me = signIn(serverUser("me"))
        val fan = serverUser("fan")
        // Seeding under the store's own lock keeps request handling that locks the same object
        // from seeing a half-built set of cards and likes.
        synchronized(ApiServer.store) {
            val store = ApiServer.store
            store.cards[5] = ApiStore.Card(5, me.id, "", "my song", store.now())
            store.cards[6] = ApiStore.Card(6, fan.id, "", "the fan's song", store.now())
            store.cardLikes.add(fan.id to 5)
            // The like is dated 3 * 60_000 = 180000 ms before now, which the row must show as
            // time_since_minutes with 3.
            store.cardLikeTimes[fan.id to 5] = store.now() - 3 * 60_000L
            store.userLikes.add(fan.id to me.id)
        }
        val home = minePage()
        home.findViewById<View>(R.id.mineLikedCards).performClick()
        val page = Robolectric.buildActivity(LikedListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map(list::getChildAt).filter { it.findViewById<View>(R.id.likedListName) != null }
        }
        // The list fills asynchronously from the server, so it is polled; single() on the next
        // line then fails if the liker shows in more than one row.
        waitUntil("the fan in the list") { rows().isNotEmpty() }
        val row = rows().single()
        assertEquals("fan", row.findViewById<TextView>(R.id.likedListName).text.toString())
        assertEquals("1", row.findViewById<TextView>(R.id.likedListLikedNum).text.toString())
        // The expected text is built from the same string resource with 3L, so the check follows
        // that resource's format.
        assertEquals(page.getString(R.string.time_since_minutes, 3L), row.findViewById<TextView>(R.id.likedListTime).text.toString())

        row.performClick()
        // peek leaves the intent queued for nextStartedActivity on the next line; the row tap must
        // open the liker's profile with their id as EXTRA_UID.
        waitUntil("the fan's page") { shadowOf(page).peekNextStartedActivity() != null }
        val user = shadowOf(page).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, user.component!!.className)
        assertEquals(fan.id, user.getIntExtra(UserInfoActivity.EXTRA_UID, 0))

        // The row's image has its own click. Since the profile intent was already taken off the
        // queue, the next started activity here must be the card screen.
        row.findViewById<View>(R.id.likedListImg).performClick()
        waitUntil("the fan's card page") { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(CardActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
