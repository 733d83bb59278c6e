package com.galleza.lovemoons

import android.content.Intent
import android.net.Uri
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
 * A link that comes while the router still opens another waits, and opens once the first one's result is in
 * (the route's module check hands the result on, its state observer lets the next link go).
 * The route and query texts are the tree's stand-in texts, as in RouterTest.
 */
@RunWith(RobolectricTestRunner::class)
class RouterQueueTest {

    @get:Rule
    val server = ApiServerRule()

    private fun link(route: String, query: String, id: Int): Intent = Intent(Intent.ACTION_VIEW,
        Uri.Builder().scheme(SchemeChecks.localMeetScheme).authority(route).appendQueryParameter(query, id.toString()).build())

    @Test
    fun secondLinkOpensAfterFirst() {
        Robolectric.buildActivity(RouterActivity::class.java, link("[]true0", "[]false0", 4321)).setup()
        Robolectric.buildActivity(RouterActivity::class.java, link("0,7,0", "41,7,0", 77)).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil("the first routed screen") { app.peekNextStartedActivity() != null }
        val first = app.nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, first.component?.className)
        waitUntil("the second routed screen") { app.peekNextStartedActivity() != null }
        val second = app.nextStartedActivity
        assertEquals(IMMessageListActivity::class.java.name, second.component?.className)
        assertEquals(77, second.getIntExtra(IMMessageListActivity.EXTRA_UID, 0))
    }
}
