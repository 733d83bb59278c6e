package com.galleza.lovemoons

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import java.io.File

/**
 * A post with a photo: picked in the app's media picker (the device gallery is [Gallery], a stand-in media store
 * holding one photo; its tile also opens the picker's preview), uploaded to the API server stand-in and posted with its URL; the feed shows it, and a tap on
 * the photo shows it full screen.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineMediaPostTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun postWithAPickedPhotoShowsInTheFeedAndOpensFullScreen() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "lake.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        galleryHolds(listOf(photo))
        val me = signIn(serverUser("Ana"))

        val home = minePage()
        home.findViewById<View>(R.id.mineTimeline).performClick()
        val feed = Robolectric.buildActivity(TimelineFeedActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        click(feed.findViewById(R.id.timelineFeedPost))
        waitUntil("the post dialog") { feed.supportFragmentManager.fragments.any { it is TimelinePostDialog && it.view != null } }
        val post = feed.supportFragmentManager.fragments.filterIsInstance<TimelinePostDialog>().single().requireView()
        post.findViewById<EditText>(R.id.timelinePostContent).setText("At the lake")

        // the add tile opens the picker, which lists the gallery's photo; it is picked and handed over
        click(post.findViewById<RecyclerView>(R.id.timelinePostRecyclerView).laidOut().getChildAt(0))
        waitUntil("the picker lists the photo") {
            feed.supportFragmentManager.fragments.filterIsInstance<TimelineMediaPickDialog>().singleOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.mediaPickRecyclerView)?.laidOut()?.childCount == 1
        }
        val picker = feed.supportFragmentManager.fragments.filterIsInstance<TimelineMediaPickDialog>().single().requireView()
        val tile = picker.findViewById<RecyclerView>(R.id.mediaPickRecyclerView).getChildAt(0)
        click(tile.findViewById(R.id.mediaPickItemSelect))
        waitUntil("the photo picked") { picker.findViewById<View>(R.id.mediaPickNext).isEnabled }
        // a tap on the tile shows it in the preview, marked as picked; back closes the preview, not the picker
        click(tile)
        waitUntil("the preview") { picker.findViewById<View>(R.id.mediaPickPreviewLayout).visibility == View.VISIBLE }
        assertTrue(picker.findViewById<View>(R.id.mediaPickPreviewSelect).isSelected)
        // its check shows the photo's place among those picked (ImageObserver)
        assertEquals("1", picker.findViewById<TextView>(R.id.mediaPickPreviewSelect).text.toString())
        click(picker.findViewById(R.id.mediaPickBack))
        waitUntil("the preview closed") { picker.findViewById<View>(R.id.mediaPickPreviewLayout).visibility == View.GONE }
        // the title opens the album list (all photos, then each folder); a folder's row shows that album
        click(picker.findViewById(R.id.mediaPickAlbumSelect))
        val albums = picker.findViewById<ViewGroup>(R.id.mediaPickAlbumSelectLayout)
        assertEquals(2, albums.childCount)
        click(albums.getChildAt(1))
        waitUntil("the album shown") { albums.visibility == View.GONE && picker.findViewById<TextView>(R.id.mediaPickPhoto).text == photo.parentFile!!.name }
        click(picker.findViewById(R.id.mediaPickNext))
        waitUntil("the photo in the post") { post.findViewById<RecyclerView>(R.id.timelinePostRecyclerView).laidOut().childCount == 2 }

        click(post.findViewById(R.id.bar_right_btn))
        waitUntil("the post is sent") { synchronized(ApiServer.store) { ApiServer.store.posts.isNotEmpty() } }
        val sent = synchronized(ApiServer.store) { ApiServer.store.posts.values.single() }
        assertEquals(me.id, sent.uid)
        assertEquals("At the lake", sent.text)
        val url = sent.images!!.asJsonArray.single().asJsonObject.get("url").asString
        assertTrue(ApiServer.store.files[url.removePrefix(ApiServer.HOST)]!!.contentEquals(photo.readBytes()))

        // the feed shows the new post with its photo; a tap on the photo shows it full screen
        val list = feed.findViewById<RecyclerView>(R.id.timelineFeedList)
        waitUntil("the post in the feed") {
            list.laidOut().childCount == 1 && list.getChildAt(0).findViewById<TextView>(R.id.timelinePostDetailText).text.toString() == "At the lake"
        }
        val image = list.getChildAt(0).findViewById<View>(R.id.timelinePostDetailImage)
        assertEquals(View.VISIBLE, image.visibility)
        click(image)
        val full = Robolectric.buildActivity(TimelinePostContentActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        waitUntil("the photo full screen") { full.findViewById<ViewPager>(R.id.timelineContentPager)?.adapter?.count == 1 }
    }
}
