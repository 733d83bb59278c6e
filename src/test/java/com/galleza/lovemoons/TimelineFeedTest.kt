/*
 * Checks the mine page against the test API server (stubs.ApiServer). One test stores another
 * user's post, opens the feed from the mine page's timeline row, waits for the post to show, then
 * checks that the bar's right button and the post row each start their screen. The other test taps
 * every mine-page row and checks which activity each one asks to start. Each next screen is built
 * by hand from the intent that the previous screen recorded, because under Robolectric a start is
 * only recorded, not run.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.family.FamilyEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import stubs.ApiStore

/** The mine page's entries: the timeline feed (a post from the server, opened) and the screens each row opens. */
@RunWith(RobolectricTestRunner::class)
class TimelineFeedTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * Measuring at exactly 1080x1920 and laying out makes the RecyclerView bind rows for its
     * items. A row without an [id] view yields a null text, so it never matches.
     */
    private fun shown(list: RecyclerView, id: Int, text: String): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt).filter { it.findViewById<TextView>(id)?.text?.toString() == text }
    }

    @Test
    fun feedShowsAPostFromTheServerAndOpensIt() {
        signIn(serverUser("Ana"))
        val author = serverUser("Ben")
        // Writes happen under the store's lock, the same one the server's request threads take.
        synchronized(ApiServer.store) {
            ApiServer.store.let { store -> ApiStore.Post(store.newVersion(), author.id, "Kayak trip", 0, null, null, null, store.now()).also { store.posts[it.id] = it } }
        }
        val home = minePage()
        home.findViewById<View>(R.id.mineTimeline).performClick()
        // nextStartedActivity takes the recorded intent off the queue, so the check on the bar
        // button reads only the start that comes after it.
        val feed = Robolectric.buildActivity(TimelineFeedActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = feed.findViewById<RecyclerView>(R.id.timelineFeedList)
        waitUntil("the post in the feed") { shown(list, R.id.timelinePostDetailText, "Kayak trip").isNotEmpty() }
        // The list must hold exactly one row, and that row names the post's author.
        assertEquals(listOf("Ben"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.timelinePostDetailName).text.toString() })

        feed.findViewById<View>(R.id.bar_right_btn).performClick()
        assertEquals(TimelineNotifyActivity::class.java.name, shadowOf(feed).nextStartedActivity.component!!.className)

        shown(list, R.id.timelinePostDetailText, "Kayak trip").single().performClick()
        val page = Robolectric.buildActivity(TimelinePostActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        val detail = page.findViewById<RecyclerView>(R.id.timelinePostDetailList)
        // The page is done when its list lays out exactly two rows, one of them showing the post's
        // text.
        waitUntil("the post's page and its comments") {
            shown(detail, R.id.timelinePostDetailText, "Kayak trip").isNotEmpty() && detail.childCount == 2
        }
    }

    @Test
    fun eachMinePageRowOpensItsScreen() {
        signIn(serverUser("Ana"))
        val home = minePage()
        // Each click's intent is taken off the queue before the next row is tapped. A row that
        // starts nothing leaves a null intent, and the !! makes the test fail.
        mapOf(
            R.id.mineTimeline to TimelineFeedActivity::class.java,
            R.id.mineVoiceCards to VoiceCardFeedActivity::class.java,
            R.id.mineLikedCards to LikedListActivity::class.java,
            R.id.mineFamilies to FamilyEntryActivity::class.java,
            R.id.mineLevel to LevelSettingActivity::class.java,
            R.id.minePrivacy to PrivacySettingActivity::class.java,
            R.id.mineBlockList to BlockListActivity::class.java,
            R.id.mineAccountSafe to UserAccountSafeActivity::class.java
        ).forEach { (row, screen) ->
            home.findViewById<View>(row).performClick()
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }
}
