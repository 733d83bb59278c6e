/*
 * Checks that another user's page lists their posts and that a tap on a photo, or on the post
 * itself, starts the full-screen post screen with the right start index. One image post is written
 * straight into the server's store, the page is started through its Builder and built from the
 * intent the application recorded, and the test then waits for the timeline row. Each started
 * intent is taken with nextStartedActivity, so the later check sees only the intent from the
 * second tap.
 */
package com.galleza.lovemoons

import android.widget.LinearLayout
import android.widget.TextView
import com.galleza.lovemoons.util.MediaType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import stubs.ApiStore

/** A user's page lists their posts (api/post/feed/list); a tap on a post, or on one of its photos, shows it full screen. */
@RunWith(RobolectricTestRunner::class)
class ProfileTimelineTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun profileListsThePostsAndOpensAPhotoFullScreen() {
        signIn(serverUser("Ana"))
        val other = serverUser("Mira")
        // Two photos are used so that a tap on the second gives index 1, which cannot be mistaken
        // for the default 0.
        val photos = JsonArray().apply {
            listOf("beach.jpg", "dunes.jpg").forEach { name -> add(JsonObject().apply { addProperty("url", "http://127.0.0.1:18431/files/$name") }) }
        }
        // The post gets its id from newVersion and its time from now; MediaType.IMAGE.ordinal
        // marks it as a photo post.
        ApiServer.store.let { store ->
            ApiStore.Post(store.newVersion(), other.id, "Beach day", MediaType.IMAGE.ordinal, photos, null, null, store.now())
                .also { store.posts[it.id] = it }
        }
        val app = RuntimeEnvironment.getApplication()
        // The Builder only records the start intent on the shadow application, so the next line
        // builds the activity from that intent.
        UserInfoActivity.Builder(app, other.id).start()
        val page = Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val timeline = page.findViewById<LinearLayout>(R.id.userInfoTimeline)

        // The posts load asynchronously, so the test waits until exactly one row is present.
        waitUntil("the posts") { timeline.childCount == 1 }
        val post = timeline.getChildAt(0)
        assertEquals("Beach day", post.findViewById<TextView>(R.id.userInfoTimelineText).text.toString())
        // Tapping child 1 (dunes.jpg) should send index 1, yet the content extra carries both
        // photo URLs in order.
        post.findViewById<LinearLayout>(R.id.userInfoTimelineMedia).getChildAt(1).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TimelinePostContentActivity::class.java.name, opened.component?.className)
        assertEquals(1, opened.getIntExtra(TimelinePostContentActivity.INDEX_KEY, 0))
        assertEquals(listOf("http://127.0.0.1:18431/files/beach.jpg", "http://127.0.0.1:18431/files/dunes.jpg"),
            opened.getParcelableExtra<com.galleza.lovemoons.bean.TimelineContent>(TimelinePostContentActivity.CONTENT_KEY)!!.images!!.map { it.url })

        // a tap on the post itself shows it from its first photo
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        post.performClick()
        waitUntil("the post full screen") { shadowOf(app).peekNextStartedActivity() != null }
        // The default of -1 makes a missing index fail against the expected 0.
        assertEquals(0, shadowOf(app).nextStartedActivity.getIntExtra(TimelinePostContentActivity.INDEX_KEY, -1))
    }
}
