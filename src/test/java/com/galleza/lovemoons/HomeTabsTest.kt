/*
 * Three tests on the home screen's tabs against ApiServer.store. The hall lists the two server
 * users as Ann then Bob, along with its banner. The match tab's button puts the signed-in user
 * into voiceWaiting, and a second press takes the user out with no match made. The mine tab shows
 * the nick and id the store holds and opens NotifySettingActivity.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.hall.HallFragment
import com.galleza.lovemoons.view.HomeBannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.ApiServer

/** The home screen's tabs show what the API server (the stand-in) holds, and the match tab reaches it. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun hallListsTheUsersTheServerHolds() {
        // Birth and location are set, but only the nick and id are checked.
        val ann = serverUser("Ann").apply { birth = "2000-01-02"; location = "Lisbon" }
        serverUser("Bob")
        ApiServer.store.banners.add(HallFragment.BANNER_TYPE to ApiServer.HOST + "/banner.png")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.hallRecyclerView)
        val adapter = list.adapter as HallFragment.HallAdapter
        waitUntil("the recommended users") { adapter.items().size == 2 }
        assertEquals(listOf("Ann", "Bob"), adapter.items().map { it.getNick() })
        assertEquals(ann.id, adapter.items()[0].getUid())
        // The wait on the rows' texts follows the adapter check, since the views can lag behind
        // the data.
        waitUntil("the users' cards") { list.texts().containsAll(listOf("Ann", "Bob")) }
        assertEquals(View.GONE, home.findViewById<View>(R.id.hallEmpty).visibility)
        // The one banner added gives the banner adapter a count of 1 in the list's first child.
        waitUntil("the hall's banner") { (list.getChildAt(0) as? HomeBannerView)?.adapter?.count == 1 }
    }

    @Test
    fun matchStartedFromTheTabReachesTheServer() {
        val me = signIn(serverUser()).id
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_match).performClick()
        val button = home.findViewById<TextView>(R.id.speedMatchButton)
        val status = home.findViewById<TextView>(R.id.tvSpeedStatus)

        button.performClick()
        // The store is read under its lock, and the server's join is checked before the tab's
        // status.
        waitUntil("the server to hold the match") { synchronized(ApiServer.store) { me in ApiServer.store.voiceWaiting } }
        waitUntil("the tab to show the match") { status.text == home.getString(R.string.speed_match_matching) }
        assertEquals(home.getString(R.string.speed_match_cancel), button.text)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // past the click guard
        button.performClick()
        waitUntil("the server to drop the match") { synchronized(ApiServer.store) { me !in ApiServer.store.voiceWaiting } }
        waitUntil("the tab to show no match") { status.text == home.getString(R.string.speed_match_idle) }
        // Cancelling leaves no entry in matches.
        assertFalse(synchronized(ApiServer.store) { ApiServer.store.matches.isNotEmpty() })
    }

    @Test
    fun mineShowsTheSignedInUserAndOpensTheSettings() {
        val me = signIn(serverUser()).id
        // The store's nick and description change after sign-in, so Cleo on the card is the
        // store's nick, not the one signed in with.
        ApiServer.store.user(me).apply { nick = "Cleo"; description = "hello" }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_mine).performClick()

        waitUntil("the user's card") { home.findViewById<TextView>(R.id.mineNick).text == "Cleo" }
        // The uid line is R.string.mine_uid formatted with the signed-in user's id.
        assertEquals(home.getString(R.string.mine_uid, me), home.findViewById<TextView>(R.id.mineUid).text.toString())
        home.findViewById<View>(R.id.mineSettings).performClick()
        assertEquals(NotifySettingActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
