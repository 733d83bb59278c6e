/*
 * Checks that tapping the chat button on the first discover row sends one behavior record to the
 * server, tagged with the signed-in user, the tapped user's id as a string, the row's position and
 * a type of 1. The report goes out in the background, so the test waits until the store holds it
 * before reading it through stored.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A chat opened from the discover list is reported as a discover behavior (discover/ChatReportTask, discovery/DiscoveryBehaviorWrapper). */
@RunWith(RobolectricTestRunner::class)
class DiscoverBehaviorTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aChatOpenedFromTheListIsReported() {
        val me = signIn(serverUser("Me"))
        val ann = serverUser("Ann")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = home.findViewById<RecyclerView>(R.id.discoverList)
        // laidOut() makes the count reflect bound rows; besides Me only Ann exists, so one row is
        // expected.
        waitUntil("the recommended users") { list.laidOut().childCount == 1 }

        list.getChildAt(0).findViewById<View>(R.id.discoverItemChat).performClick()
        waitUntil("the behavior reported") { stored { behaviors.isNotEmpty() } }
        val (from, behavior) = stored { behaviors.single() }
        assertEquals(me.id, from)
        assertEquals(1, behavior["type"].asInt)
        assertEquals(ann.id.toString(), behavior["item_uid"].asString)
        // Position 0 is the index of the row whose chat button was tapped.
        assertEquals(0, behavior["position"].asInt)
    }
}
