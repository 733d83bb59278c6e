/*
 * Exercises the profile editor's photo wall against the stubbed API server. The add test seeds the
 * gallery with one generated file and signs in. It opens the user's own profile, switches to
 * editing through the action button and picks the photo. The server's stored bytes must then equal
 * the file's, and the wall must show one tile. After leaving edit mode, the album row must count
 * one and open the full-screen viewer with that URL. The delete test seeds two photos on the
 * server and opens straight in edit mode. It taps the second tile and confirms, expecting only the
 * first key to remain.
 */
package com.galleza.lovemoons

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.bean.TimelineContent
import com.galleza.lovemoons.view.UserInfoView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystemClock
import stubs.ApiServer
import stubs.PhotoRoutes
import java.io.File
import java.time.Duration

/**
 * The profile editor's photo wall: a picked photo is uploaded and added (api/user/add_photo), the profile's album
 * then counts it and opens it full screen; a tile tapped and confirmed is deleted (api/user/del_photo).
 */
@RunWith(RobolectricTestRunner::class)
class PhotoWallTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * Moves the shadow clock two seconds ahead before every tap, so consecutive taps in a test are
     * always at least two seconds apart in system time.
     */
    private val click = { v: View -> ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); v.performClick() }

    /**
     * Starts the profile through its Builder so the real launch intent is produced, then builds
     * the activity from the intent the application recorded. The action defaults to 0; the delete
     * test passes ACTION_EDIT.
     */
    private fun openProfile(uid: Int, action: Int = 0): UserInfoActivity {
        val app = RuntimeEnvironment.getApplication()
        UserInfoActivity.Builder(app, uid, action).start()
        return Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Measures and lays the list out at 1080x1920 on every call so its children exist to be
     * counted. It returns null while the wall is not inflated, which the polls treat as not ready.
     */
    private fun UserInfoActivity.wall() = findViewById<RecyclerView>(R.id.userInfoPhotoWall)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun addedPhotoShowsInTheAlbum() {
        // Fills 512 bytes with (i*3) truncated to Byte; for example, index 100 gives 300, which
        // wraps to 44. The varied content lets the later byte-for-byte comparison with the server
        // copy tell files apart.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "wall.jpg").apply { writeBytes(ByteArray(512) { (it * 3).toByte() }) }
        galleryHolds(listOf(photo))
        val me = signIn(serverUser("Ada"))
        val page = openProfile(me.id)
        waitUntil { page.findViewById<TextView>(R.id.userInfoNick)?.text?.isNotEmpty() == true }
        page.findViewById<TextView>(R.id.userInfoAction).performClick()
        waitUntil { page.findViewById<View>(R.id.userInfoPhotoAdd) != null }

        click(page.findViewById(R.id.userInfoPhotoAdd))
        page.pickTheOnePhoto()
        waitUntil("the photo added") { stored { PhotoRoutes.photosOf(me.id).size == 1 } }
        val url = stored { PhotoRoutes.photosOf(me.id).single().second }
        // The stored URL carries the API host prefix; stripping it gives the key under which the
        // server's files map holds the upload.
        assertEquals(photo.readBytes().toList(), stored { files[url.removePrefix(ApiServer.HOST)]!!.toList() })
        waitUntil("the wall shows it") { page.wall()?.childCount == 1 }

        page.findViewById<TextView>(R.id.userInfoEditBack).performClick()
        val album = { page.findViewById<LinearLayout>(R.id.userInfoSections)?.findViewWithTag<TextView>(UserInfoView.Type.Album) }
        // The expected label is the album string resource formatted with a count of 1, so it also
        // checks that the album picked up the new photo.
        waitUntil("the album row") { album()?.text?.toString() == page.getString(R.string.user_info_section_album, 1) }
        click(album()!!)
        waitUntil("the photo opened") { shadowOf(page).peekNextStartedActivity() != null }
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(UserImageListBigImageActivity::class.java.name, opened.component!!.className)
        assertEquals(listOf(url), opened.getParcelableExtra<TimelineContent>(TimelinePostContentActivity.CONTENT_KEY)!!.images!!.map { it.url })
    }

    @Test
    fun confirmedTileIsDeleted() {
        val me = signIn(serverUser("Ada"))
        stored { PhotoRoutes.photosOf(me.id).apply { add("k1" to ApiServer.HOST + "/image/1.jpg"); add("k2" to ApiServer.HOST + "/image/2.jpg") } }
        val page = openProfile(me.id, UserInfoActivity.ACTION_EDIT)
        waitUntil("the wall") { page.wall()?.childCount == 2 }

        // Index 1 is the second seeded photo, so confirming must leave only key k1 on the server
        // and one tile on the wall.
        click(page.wall()!!.getChildAt(1))
        waitUntil("the question") { ShadowAlertDialog.getLatestAlertDialog() != null }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the photo deleted") { stored { PhotoRoutes.photosOf(me.id).map { it.first } } == listOf("k1") }
        waitUntil("the wall shows one") { page.wall()?.childCount == 1 }
    }
}
