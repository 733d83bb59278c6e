/*
 * Drives one video post end to end in a single test. Files written to the cache directory become
 * the gallery, and a message sent straight into the web screen's bridge opens the media picker.
 * The picker and post dialogs are then driven by clicks, and the server's store is read through
 * stored to check the post and its uploaded bytes. Each next screen is built with Robolectric from
 * the intent the previous one recorded on its shadow, so the steps must run in this order.
 */
package com.galleza.lovemoons

import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.common.widget.webkit.InKeWebView
import com.quavatro.ingkee.common.widget.webkit.SoulmatchJavaScript
import com.quavatro.ingkee.mechanism.network.H5Url
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import stubs.ApiServer
import java.io.File

/**
 * A post with a video: a web page asks the app to post (the bridge's timelinepost command); the media picker lists the
 * gallery's photo and video, the video is picked (alone: a photo can't join it), compressed (the video engine's
 * stand-in), uploaded with its first frame as the cover to the API server stand-in and posted; the feed shows its cover.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineVideoPostTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aPickedVideoIsUploadedWithItsCoverAndShowsInTheFeed() {
        // The files written under this directory are the ones handed to galleryHolds below.
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // The video is 4096 bytes counting 0, 1, 2 and so on, wrapping past 127 through toByte()
        // (200 becomes -56). A later contentEquals check compares the uploaded video with exactly
        // these bytes, and requires the cover to differ from them.
        val video = File(dir, "trip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // the device's decoder sees this first frame in the video
        ShadowMediaMetadataRetriever.addFrame(video.absolutePath, 0L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // One photo and then one video. The test later treats grid child 0 as the photo and child
        // 1 as the video, so this order matters.
        galleryHolds(listOf(File(dir, "lake.jpg").apply { writeBytes(ByteArray(512) { 1 }) }), listOf(video))
        // This id goes into the bridge command and is checked as the uid of the stored post.
        val me = signIn(serverUser("Ana"))

        // a page in the web screen asks to post
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // openLink only records an intent on the plain host activity. The web screen is then built
        // from shadowOf(host).nextStartedActivity, which consumes that intent.
        InKeWebActivity.openLink(host, WebKitParam(H5Url.USER_TASK.url, true))
        val web = Robolectric.buildActivity(InKeWebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The JavaScript interface registered under the name localmeetJs is taken from the
        // WebView's shadow and called directly, as a page script would call it.
        val bridge = shadowOf(web.findViewById<InKeWebView>(R.id.webview)).getJavascriptInterface("localmeetJs") as SoulmatchJavaScript
        // The message is JSON with an action and a data object, with the uid spliced in; for id 7
        // it reads {"action":"timelinepost","data":{"uid":7}}.
        bridge.sendInkeNativeInfo("{\"action\":\"timelinepost\",\"data\":{\"uid\":${me.id}}}")

        // This is a lambda, not a value, so each call re-reads the fragment manager and can see
        // the dialog once it is added.
        val pickers = { web.supportFragmentManager.fragments.filterIsInstance<TimelineMediaPickDialog>() }
        waitUntil("the picker lists the photo and the video") {
            // singleOrNull yields null while no dialog exists or more than one does. The safe
            // calls keep the condition false until the dialog's grid has laid out both items.
            pickers().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.mediaPickRecyclerView)?.laidOut()?.childCount == 2
        }
        val picker = pickers().single().requireView()
        val grid = picker.findViewById<RecyclerView>(R.id.mediaPickRecyclerView)
        // The video badge on child 1 confirms that it is the video before it is selected.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById<View>(R.id.mediaPickItemVideo).visibility)
        click(grid.getChildAt(1).findViewById(R.id.mediaPickItemSelect))
        // Next is awaited as enabled, which shows the selection took effect.
        waitUntil("the video picked") { picker.findViewById<View>(R.id.mediaPickNext).isEnabled }
        // The grid is laid out again before child 0, the photo, is read. Its select control must
        // stay unselected while a video is picked.
        click(grid.laidOut().getChildAt(0).findViewById(R.id.mediaPickItemSelect))
        assertFalse("a photo does not join a video", grid.laidOut().getChildAt(0).findViewById<View>(R.id.mediaPickItemSelect).isSelected)
        click(picker.findViewById(R.id.mediaPickNext))

        // The wait requires the dialog's view, so requireView on the next line does not throw.
        waitUntil("the post dialog") { web.supportFragmentManager.fragments.any { it is TimelinePostDialog && it.view != null } }
        val post = web.supportFragmentManager.fragments.filterIsInstance<TimelinePostDialog>().single().requireView()
        // Exactly one media item, the video, reaches the post dialog.
        assertEquals(1, post.findViewById<RecyclerView>(R.id.timelinePostRecyclerView).laidOut().childCount)
        post.findViewById<EditText>(R.id.timelinePostContent).setText("On the road")
        // bar_right_btn sends the post. The test then waits on the server's store rather than on
        // the UI.
        click(post.findViewById(R.id.bar_right_btn))
        waitUntil("the post is sent") { stored { posts.isNotEmpty() } }

        // single() also proves that exactly one post was stored.
        val sent = stored { posts.values.single() }
        assertEquals(me.id, sent.uid)
        assertEquals("On the road", sent.text)
        // The post's video field is a JSON object holding url and cover. The !! fails the test if
        // the post carries no video.
        val videoUrl = sent.video!!.asJsonObject.get("url").asString
        val coverUrl = sent.video!!.asJsonObject.get("cover").asString
        // Server file keys are the URL without ApiServer.HOST, so HOST + "/v/a.mp4" is stored
        // under "/v/a.mp4". The uploaded video must equal the local bytes exactly.
        assertTrue(stored { files[videoUrl.removePrefix(ApiServer.HOST)] }!!.contentEquals(video.readBytes()))
        // The cover is stored as its own file and must not be the video's bytes. It comes from the
        // frame registered with the metadata retriever shadow above.
        assertFalse("the cover is the video's first frame", stored { files[coverUrl.removePrefix(ApiServer.HOST)] }!!.contentEquals(video.readBytes()))

        // the feed shows the video post's cover; a tap shows the video full screen
        val home = minePage()
        // The mine page's timeline entry starts the feed, whose intent is read from the home
        // activity's shadow.
        home.findViewById<View>(R.id.mineTimeline).performClick()
        val feed = Robolectric.buildActivity(TimelineFeedActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = feed.findViewById<RecyclerView>(R.id.timelineFeedList)
        // The text check ties the single row to this post rather than to any other item.
        waitUntil("the post in the feed") {
            list.laidOut().childCount == 1 && list.getChildAt(0).findViewById<TextView>(R.id.timelinePostDetailText).text.toString() == "On the road"
        }
        val cover = list.getChildAt(0).findViewById<View>(R.id.timelinePostDetailImage)
        assertEquals(View.VISIBLE, cover.visibility)
        // The tap on the cover starts TimelinePostContentActivity. Its content's video url must be
        // the exact uploaded url read from the store.
        click(cover)
        val full = Robolectric.buildActivity(TimelinePostContentActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        waitUntil("the video full screen") { full.content.video?.url == videoUrl }
    }
}
