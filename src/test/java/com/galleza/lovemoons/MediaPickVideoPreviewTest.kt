package com.galleza.lovemoons

import android.graphics.SurfaceTexture
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.custom.TextureRenderView
import com.galleza.lovemoons.hall.HallFragment
import com.galleza.lovemoons.view.HomeBannerView
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.common.widget.webkit.InKeWebView
import com.quavatro.ingkee.common.widget.webkit.SoulmatchJavaScript
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource
import stubs.ApiServer
import java.io.File

/**
 * The media picker's albums and preview: the title lists the device's folders (every item first; the photo-only picker
 * lists no folder holding only videos), a folder's row shows its items; a video's tile shows it in the preview, where it
 * plays (its cover gone once it plays), a tap on it pauses it and the next plays it on; back closes the preview and
 * stops the video; its tile shows it in the preview again and it plays again.
 */
@RunWith(RobolectricTestRunner::class)
class MediaPickVideoPreviewTest {

    @get:Rule
    val server = ApiServerRule()

    private val players = ArrayList<ShadowMediaPlayer>()

    @Test
    fun aVideoPlaysInThePreviewAndPausesOnATap() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val video = File(File(dir, "trips").apply { mkdirs() }, "trip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        galleryHolds(listOf(File(dir, "lake.jpg").apply { writeBytes(ByteArray(512) { 1 }) }), listOf(video))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), MediaInfo(5000, 0))
        ShadowMediaPlayer.setCreateListener { _, shadow -> synchronized(players) { players.add(shadow) } }
        val me = signIn(serverUser("Ana"))

        // home: a banner opens a page, which asks the app to post (the bridge's timelinepost command): the picker opens
        ApiServer.store.banners.add(HallFragment.BANNER_TYPE to ApiServer.HOST + "/banner.png")
        ApiServer.store.bannerLinks[ApiServer.HOST + "/banner.png"] = ApiServer.HOST + "/event.html"
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val hall = home.findViewById<RecyclerView>(R.id.hallRecyclerView)
        waitUntil("the banner") { (hall.getChildAt(0) as? HomeBannerView)?.adapter?.count == 1 }
        val banner = (hall.getChildAt(0) as HomeBannerView).viewPager.apply { measure(0, 0); layout(0, 0, 1080, 300) }
        click(banner.getChildAt(0))
        val web = Robolectric.buildActivity(InKeWebActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val bridge = shadowOf(web.findViewById<InKeWebView>(R.id.webview)).getJavascriptInterface("localmeetJs") as SoulmatchJavaScript
        bridge.sendInkeNativeInfo("{\"action\":\"timelinepost\",\"data\":{\"uid\":${me.id}}}")
        val grid = { web.supportFragmentManager.fragments.filterIsInstance<TimelineMediaPickDialog>().singleOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.mediaPickRecyclerView)?.laidOut() }
        waitUntil("the picker lists the photo and the video") { grid()?.childCount == 2 }
        val picker = web.supportFragmentManager.fragments.filterIsInstance<TimelineMediaPickDialog>().single().requireView()

        // the album list: every item, then each folder; the video's folder shows only the video
        click(picker.findViewById(R.id.mediaPickAlbumSelect))
        val albums = picker.findViewById<android.view.ViewGroup>(R.id.mediaPickAlbumSelectLayout)
        assertEquals(listOf(RuntimeEnvironment.getApplication().getString(R.string.timeline_media_pick_title), dir.name, "trips"), albums.texts())
        click(albums.getChildAt(2))
        waitUntil("the folder shown") { albums.visibility == View.GONE && grid()!!.childCount == 1 }
        assertEquals("trips", picker.findViewById<TextView>(R.id.mediaPickPhoto).text.toString())

        click(grid()!!.getChildAt(0))
        waitUntil("the preview") { picker.findViewById<View>(R.id.mediaPickPreviewLayout).visibility == View.VISIBLE }
        val render = picker.findViewById<TextureRenderView>(R.id.mediaPickPreviewVideoView)
        assertEquals(View.VISIBLE, render.visibility)
        // the view's texture becomes available (Robolectric draws no hardware layers itself): the video plays
        val texture = SurfaceTexture(false)
        render.setSurfaceTexture(texture)
        render.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, 1080, 1920)
        val player = { synchronized(players) { players.lastOrNull() } }
        waitUntil("the video playing") { player()?.state == ShadowMediaPlayer.State.STARTED }
        assertEquals(DataSource.toDataSource(video.path), player()!!.dataSource)
        waitUntil("the cover gone") { picker.findViewById<View>(R.id.mediaPickPreviewImg).visibility == View.INVISIBLE }

        click(render)
        waitUntil("the video paused") { player()!!.state == ShadowMediaPlayer.State.PAUSED }
        click(render)
        waitUntil("the video playing on") { player()!!.state == ShadowMediaPlayer.State.STARTED }

        click(picker.findViewById(R.id.mediaPickBack))
        waitUntil("the preview closed, the video stopped") {
            picker.findViewById<View>(R.id.mediaPickPreviewLayout).visibility == View.GONE && player()!!.state != ShadowMediaPlayer.State.STARTED
        }
        // its tile once more: the video plays again
        click(grid()!!.getChildAt(0))
        waitUntil("the video playing again") { synchronized(players) { players.size == 2 } && player()!!.state == ShadowMediaPlayer.State.STARTED }
    }

    @Test
    fun thePhotoPickerListsNoVideoOnlyFolder() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val video = File(File(dir, "trips").apply { mkdirs() }, "trip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        galleryHolds(listOf(File(dir, "lake.jpg").apply { writeBytes(ByteArray(512) { 1 }) }), listOf(video))
        signIn(serverUser("Ana"))

        // home, my timeline, the post editor: its add tile opens the photo-only picker
        val home = minePage()
        home.findViewById<View>(R.id.mineTimeline).performClick()
        val feed = Robolectric.buildActivity(TimelineFeedActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        click(feed.findViewById(R.id.timelineFeedPost))
        waitUntil("the post dialog") { feed.supportFragmentManager.fragments.any { it is TimelinePostDialog && it.view != null } }
        val post = feed.supportFragmentManager.fragments.filterIsInstance<TimelinePostDialog>().single().requireView()
        click(post.findViewById<RecyclerView>(R.id.timelinePostRecyclerView).laidOut().getChildAt(0))
        val grid = { feed.supportFragmentManager.fragments.filterIsInstance<TimelineMediaPickDialog>().singleOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.mediaPickRecyclerView)?.laidOut() }
        waitUntil("the picker lists the photo") { grid()?.childCount == 1 }
        val picker = feed.supportFragmentManager.fragments.filterIsInstance<TimelineMediaPickDialog>().single().requireView()

        // the album list: every photo, then the photo's folder; the video's folder is not there
        click(picker.findViewById(R.id.mediaPickAlbumSelect))
        val albums = picker.findViewById<android.view.ViewGroup>(R.id.mediaPickAlbumSelectLayout)
        assertEquals(listOf(RuntimeEnvironment.getApplication().getString(R.string.timeline_media_pick_title), dir.name), albums.texts())
    }
}
