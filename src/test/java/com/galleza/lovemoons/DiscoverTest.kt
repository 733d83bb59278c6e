/*
 * Exercises features reached from the home screen: the discover list with its gender filter and
 * chat opening, the ordering of overlapping filter answers, search by user ID, and the speed
 * match. Each test creates users on the server, builds HomeActivity, taps views and then polls
 * with waitUntil, since the app's server calls finish off the main thread. Started screens are
 * read from the shadow of the activity or of the application and, where the test goes on, built by
 * Robolectric from the captured intent.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.discover.DiscoverListFragment
import com.galleza.lovemoons.search.SearchUserDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.ApiServer

/** The discover list, search by ID and the speed match, reached from the hall, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun discoverListFiltersByGenderAndOpensTheChat() {
        signIn(serverUser("Me"))
        serverUser("Ann").apply { gender = 0 }
        val bob = serverUser("Bob").apply { gender = 1 }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        // Idling lets the discover page be created and laid out before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val list = home.findViewById<RecyclerView>(R.id.discoverList)
        val adapter = list.adapter as DiscoverListFragment.UserAdapter
        waitUntil("the recommended users") { adapter.items().map { it.nick } == listOf("Ann", "Bob") }

        home.findViewById<View>(R.id.discoverFilter).performClick()
        val filter = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()
        filter.findViewById<View>(R.id.discoverFilterMale).performClick()
        // Waiting for one laid-out child as well as the items makes getChildAt(0) below safe to
        // call.
        waitUntil("the men only") { adapter.items().map { it.nick } == listOf("Bob") && list.childCount == 1 }

        list.getChildAt(0).findViewById<View>(R.id.discoverItemChat).performClick()
        waitUntil("the chat") { shadowOf(home).peekNextStartedActivity() != null }
        val chat = shadowOf(home).nextStartedActivity
        assertEquals(IMMessageListActivity::class.java.name, chat.component!!.className)
        // The chat is opened for Bob, the only row left once the male filter applies.
        assertEquals(bob.id, chat.getIntExtra(IMMessageListActivity.EXTRA_UID, 0))
    }

    /** Two filters chosen in a row: the list shows the last one's users, also when the first one's answer comes last. */
    @Test
    fun aLateAnswerForAnEarlierFilterLeavesTheListAlone() {
        signIn(serverUser("Me"))
        serverUser("Ann").apply { gender = 0 }
        serverUser("Bob").apply { gender = 1 }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = home.findViewById<RecyclerView>(R.id.discoverList).adapter as DiscoverListFragment.UserAdapter
        waitUntil("the recommended users") { adapter.items().size == 2 }
        fun choose(gender: Int) {
            home.findViewById<View>(R.id.discoverFilter).performClick()
            val filter = ShadowDialog.getLatestDialog()
            shadowOf(Looper.getMainLooper()).idle()
            filter.findViewById<View>(gender).performClick()
        }

        // held keeps the first filter's request blocked at the server; reached is counted down
        // when the server starts waiting on it, so the test knows that request is in flight before
        // choosing the second filter.
        val held = java.util.concurrent.CountDownLatch(1)
        val reached = java.util.concurrent.CountDownLatch(1)
        // The server waits on this latch for requests to that path; overriding the timed await
        // signals the arrival and then blocks until held opens or the server's timeout runs out.
        ApiServer.held["/api/discover/recommend_users"] = object : java.util.concurrent.CountDownLatch(1) {
            override fun await(timeout: Long, unit: java.util.concurrent.TimeUnit): Boolean {
                reached.countDown()
                return held.await(timeout, unit)
            }
        }
        choose(R.id.discoverFilterMale)
        waitUntil("the first filter's request at the server") { reached.count == 0L }
        // With the latch gone, the second filter's request goes through at once, so its answer
        // lands while the first is still blocked.
        ApiServer.held.clear()
        choose(R.id.discoverFilterFemale)
        waitUntil("the women only") { adapter.items().map { it.nick } == listOf("Ann") }
        // Releasing the first request delivers its late, men-only answer.
        held.countDown()
        val end = System.currentTimeMillis() + 1_500
        // For 1.5 seconds of wall time the main looper is advanced in 50 ms steps, giving the late
        // answer room to arrive and be handled before the list is checked again.
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        assertEquals(listOf("Ann"), adapter.items().map { it.nick })
    }

    @Test
    fun searchByIdFromTheHallFindsTheUserAndOpensTheirPage() {
        signIn(serverUser("Me"))
        serverUser("Ann")
        val dora = serverUser("Dora")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallSearch).performClick()
        val dialog = ShadowDialog.getLatestDialog() as SearchUserDialog
        shadowOf(Looper.getMainLooper()).idle() // the dialog's window is laid out
        val input = dialog.findViewById<EditText>(R.id.search_user_input)
        input.setText("  ") // the id field's filter drops a blank entry
        assertEquals("", input.text.toString())
        input.setText(dora.id.toString())
        dialog.findViewById<View>(R.id.search_user_button).performClick()

        val list = dialog.findViewById<RecyclerView>(R.id.search_user_list)
        val found = list.adapter as SearchUserDialog.UserAdapter
        // Both the adapter's items and the laid-out row are awaited, since the row is read right
        // after.
        waitUntil("the user found") { found.items().size == 1 && list.childCount == 1 }
        assertEquals("Dora", list.getChildAt(0).findViewById<TextView>(R.id.search_user_nick).text.toString())
        val history = dialog.findViewById<RecyclerView>(R.id.search_user_history)
        // The searched ID becomes the first entry of the search history.
        assertEquals(dora.id.toString(), (history.getChildAt(0) as TextView).text.toString())

        list.getChildAt(0).performClick()
        waitUntil("the user's page") { shadowOf(home).peekNextStartedActivity() != null }
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, opened.component!!.className)
        assertEquals(dora.id, opened.getIntExtra(UserInfoActivity.EXTRA_UID, 0))
    }

    @Test
    fun speedMatchFromTheHallPairsWithAWaitingUser() {
        val me = signIn(serverUser("Me")).id
        val bob = serverUser("Bob")
        // Bob is put straight into the store's video waiting queue, so the home screen's waiting
        // count reads 1 and the match has someone to pair with.
        synchronized(ApiServer.store) { ApiServer.store.videoWaiting.add(bob.id) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil("the number waiting") {
            home.findViewById<TextView>(R.id.homeSpeedMatchOnline).text == home.getString(R.string.home_speed_match_online, 1)
        }

        home.findViewById<View>(R.id.homeSpeedMatchView).performClick()
        waitUntil("the speed match screen") { shadowOf(home).peekNextStartedActivity() != null }
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SpeedMatchActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(SpeedMatchActivity::class.java, intent).setup().get()
        val status = screen.findViewById<TextView>(R.id.tvSpeedStatus)
        waitUntil("the match") { status.text == screen.getString(R.string.speed_match_paired, bob.id) }
        synchronized(ApiServer.store) {
            // The stored match is a video match with the waiting user, Bob, first and Me second.
            assertTrue(ApiServer.store.matches.any { it.video && it.first == bob.id && it.second == me })
        }
        // the pairing opens the video call with Bob, as a video match from Discover does
        val app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
        // The call screen is started from the application context, so it is read from the
        // application's shadow rather than the home activity's.
        waitUntil("the video call") { app.peekNextStartedActivity() != null }
        val call = app.nextStartedActivity
        assertEquals(com.galleza.lovemoons.link.VideoLinkOne2OneActivity::class.java.name, call.component!!.className)
        assertEquals(bob.id, call.getIntExtra(com.galleza.lovemoons.link.VideoLinkOne2OneActivity.EXTRA_UID, 0))
    }
}
