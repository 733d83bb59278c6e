/*
 * Follows the user's path from the mine page to a post. The mine page's timeline entry starts the
 * feed, and a tap on the first row starts the post page. Each screen is built from the intent the
 * previous one started. Once the page has loaded the author, tapping content_layout must start the
 * chat with the author's uid. The tap must also leave the author's id among AppDataProvider's
 * greet records.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import o.AppDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ApiStore

/** A post's page, opened from home (mine page, timeline, the post): its chat greets the author and opens the chat. */
@RunWith(RobolectricTestRunner::class)
class PostGreetTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun chatOnAPostGreetsItsAuthor() {
        signIn(serverUser("Ana"))
        val author = serverUser("Ben")
        // Inside stored the store is the receiver, so newVersion, now and posts are reached
        // directly.
        stored { ApiStore.Post(newVersion(), author.id, "Kayak trip", 0, null, null, null, now()).also { posts[it.id] = it } }
        val home = minePage()
        home.findViewById<View>(R.id.mineTimeline).performClick()
        val feed = Robolectric.buildActivity(TimelineFeedActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = feed.findViewById<RecyclerView>(R.id.timelineFeedList)
        // Row 0 must show the seeded text before it is tapped, so the tap opens that post and not
        // an empty row.
        waitUntil("the post in the feed") { list.row(0)?.itemView?.findViewById<TextView>(R.id.timelinePostDetailText)?.text?.toString() == "Kayak trip" }
        list.row(0)!!.itemView.performClick()
        val page = Robolectric.buildActivity(TimelinePostActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        // The tap waits until the page has loaded the author, whose uid the chat intent and greet
        // record are checked against.
        waitUntil("the post's author") { page.user.uid == author.id }

        click(page.findViewById(R.id.content_layout))
        waitUntil("the chat") { shadowOf(page).peekNextStartedActivity() != null }
        val chat = shadowOf(page).nextStartedActivity
        assertEquals(IMMessageListActivity::class.java.name, chat.component?.className)
        assertEquals(author.id, chat.getIntExtra(IMMessageListActivity.EXTRA_UID, 0))
        assertTrue(author.id in AppDataProvider.instance.getGreetRecords())
    }
}
