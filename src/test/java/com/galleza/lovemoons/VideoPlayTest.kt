package com.galleza.lovemoons

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.custom.TextureRenderView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource
import stubs.ApiServer
import stubs.ApiStore

/**
 * A video post's page: a tap on the video's cover opens it full screen, where the video plays (its player started on
 * the post's video, looping, the cover gone once it plays); a tap closes the screen and the player is released.
 * A stream that breaks while playing pauses the player and shows the cover again.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayTest {

    @get:Rule
    val server = ApiServerRule()

    private val url = ApiServer.HOST + "/video/1.mp4"
    private val players = ArrayList<Pair<MediaPlayer, ShadowMediaPlayer>>()

    /** Opens a video post's page, taps its cover and lets the full screen's view draw; the player then starts. */
    private fun playFullScreen(video: MediaInfo): ActivityController<TimelinePostContentActivity> {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), video)
        ShadowMediaPlayer.setCreateListener { player, shadow -> synchronized(players) { players.add(player to shadow) } }
        signIn(serverUser("Ana"))
        val author = serverUser("Ben")
        val post = ApiServer.store.let { store ->
            val content = JsonParser.parseString("{\"url\":\"$url\",\"cover\":\"${ApiServer.HOST}/image/1.jpg\"}")
            ApiStore.Post(store.newVersion(), author.id, "Sea kayak", 1, null, content, null, store.now()).also { store.posts[it.id] = it }
        }
        val app = RuntimeEnvironment.getApplication()
        TimelinePostActivity.createIntent(app, post.id, true).start()
        val page = Robolectric.buildActivity(TimelinePostActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.timelinePostDetailList)
        waitUntil("the video's cover") { list.laidOut().getChildAt(0)?.findViewById<View>(R.id.timelinePostDetailImage)?.visibility == View.VISIBLE }
        // a tap whose row is rebound before its job runs (the comments' answer) is lost, as on a device: tap again
        waitUntil("the full screen opening") { shadowOf(page).peekNextStartedActivity() != null || run { click(list.getChildAt(0).findViewById(R.id.timelinePostDetailImage)); false } }

        val full = Robolectric.buildActivity(TimelinePostContentActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        assertEquals(View.VISIBLE, full.get().findViewById<View>(R.id.video_cover).visibility)
        // the window draws the view and its texture becomes available (Robolectric draws no hardware layers itself)
        val render = full.get().findViewById<TextureRenderView>(R.id.video_render)
        val texture = SurfaceTexture(false)
        render.setSurfaceTexture(texture)
        render.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, 1080, 1920)
        return full
    }

    private fun player(): ShadowMediaPlayer = synchronized(players) { players.single().second }

    @Test
    fun aVideoPostPlaysFullScreenAndStopsWhenClosed() {
        val full = playFullScreen(MediaInfo(5000, 0))
        waitUntil("the video playing") { synchronized(players) { players.singleOrNull()?.second?.state == ShadowMediaPlayer.State.STARTED } }
        assertEquals(DataSource.toDataSource(url), player().dataSource)
        assertTrue(synchronized(players) { players.single().first.isLooping })
        val cover = full.get().findViewById<View>(R.id.video_cover)
        waitUntil("the cover gone") { cover.visibility == View.GONE }

        click(full.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        waitUntil("the screen closed") { full.get().isFinishing }
        full.pause().stop().destroy()
        waitUntil("the player released") { player().state == ShadowMediaPlayer.State.END }
    }

    @Test
    fun aStreamThatBreaksShowsTheCoverAgain() {
        val full = playFullScreen(MediaInfo(5000, 0).apply { scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO) })
        val cover = full.get().findViewById<View>(R.id.video_cover)
        waitUntil("the video playing") { synchronized(players) { players.singleOrNull()?.second?.state == ShadowMediaPlayer.State.STARTED } }
        waitUntil("the cover gone") { cover.visibility == View.GONE }
        waitUntil("the cover back when the stream breaks") { player().state == ShadowMediaPlayer.State.ERROR && cover.visibility == View.VISIBLE }
    }
}
