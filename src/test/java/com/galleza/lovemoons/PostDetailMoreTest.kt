/*
 * Checks how a post's page renders media. Each test writes a post into the ApiStore with its media
 * as Gson JSON and the type taken from MediaType's ordinal. A photo post holds a list of url
 * objects, and a video post holds one object with url and cover. Each test then opens
 * TimelinePostActivity from its real intent. The photo test expects the pager to be visible with
 * two pages and an image view inside it. The video test expects a visible cover whose tap starts
 * TimelinePostContentActivity carrying the video's URL.
 */
package com.galleza.lovemoons

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galleza.lovemoons.util.MediaType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import stubs.ApiServer
import stubs.ApiStore

/** A post's page shows a photo post's photos in a pager (TimelinePostActivity.ImageItemHolder, ImageAdapter), a video post its cover. */
@RunWith(RobolectricTestRunner::class)
class PostDetailMoreTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * An exact 1080x1920 measure and layout, because the RecyclerView only creates and attaches
     * rows during a layout pass; every lookup below runs it first.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    @Test
    fun aPhotoPostShowsItsPhotosInAPager() {
        signIn(serverUser("Ana"))
        val author = serverUser("Ben")
        val photos = JsonArray().apply {
            // Each element is an object with only a url property; two names give two elements, so
            // the pager must report a count of 2.
            listOf("beach.jpg", "dunes.jpg").forEach { name -> add(JsonObject().apply { addProperty("url", "http://127.0.0.1:18431/files/$name") }) }
        }
        val post = ApiServer.store.let { store ->
            ApiStore.Post(store.newVersion(), author.id, "Beach day", MediaType.IMAGE.ordinal, photos, null, null, store.now())
                .also { store.posts[it.id] = it }
        }
        val app = RuntimeEnvironment.getApplication()
        TimelinePostActivity.createIntent(app, post.id).start()
        val page = Robolectric.buildActivity(TimelinePostActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.timelinePostDetailList)

        // Layout runs inside the poll because the post loads after setup, so each retry lays the
        // list out afresh before looking for the pager.
        waitUntil("the photos") {
            layout(list)
            list.findViewById<ViewPager>(R.id.timelinePostDetailImages)?.visibility == View.VISIBLE
        }
        val pager = list.findViewById<ViewPager>(R.id.timelinePostDetailImages)
        assertEquals(2, pager.adapter!!.count)
        // Laid out again so the pager's first page view is attached before it is searched for.
        layout(list)
        assertNotNull(pager.findViewById<View>(R.id.timeline_images_view))
    }

    @Test
    fun aVideoPostShowsItsCoverWhichOpensTheVideo() {
        signIn(serverUser("Ana"))
        val video = JsonObject().apply { addProperty("url", "${ApiServer.HOST}/files/trip.mp4"); addProperty("cover", "${ApiServer.HOST}/files/trip.jpg") }
        val post = ApiServer.store.let { store ->
            ApiStore.Post(store.newVersion(), serverUser("Ben").id, "On the road", MediaType.VIDEO.ordinal, null, video, null, store.now())
                .also { store.posts[it.id] = it }
        }
        val app = RuntimeEnvironment.getApplication()
        TimelinePostActivity.createIntent(app, post.id).start()
        val page = Robolectric.buildActivity(TimelinePostActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.timelinePostDetailList)
        waitUntil("the video's cover") { layout(list); list.findViewById<View>(R.id.timelinePostDetailImage)?.visibility == View.VISIBLE }
        // Puts two seconds of shadow time before the cover tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        list.findViewById<View>(R.id.timelinePostDetailImage).performClick()
        waitUntil("the video opening") { shadowOf(page).peekNextStartedActivity() != null }
        // The started intent is fed to a real activity so the test can read the content it parsed
        // from the extras rather than the raw intent.
        val full = Robolectric.buildActivity(TimelinePostContentActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        assertEquals("${ApiServer.HOST}/files/trip.mp4", full.content.video?.url)
    }
}
