/*
 * Covers the profile editor: opening it from one's own page, then saving typed fields, an avatar
 * picked from the gallery and a height chosen from a wheel picker. Each test edits through views
 * of UserInfoActivity. It then waits until the server store holds the change before asserting on
 * it. openEditor returns the page with the editor requested, so callers still wait for editor
 * views before touching them.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import stubs.ApiServer
import java.io.File
import java.time.Duration

/**
 * One's own page offers the editor; a nick and self-description changed there and saved reach the server
 * (api/user/update_profile) and the profile shows them.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoEditTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun savedProfileReachesTheServer() {
        // This aliases ApiServer.store, which the assertions below read directly.
        val store = ApiServer.store
        val me = signIn(serverUser("Ada"))

        // Tapping the mine page's user card starts the page; its intent is read from the home
        // activity's shadow.
        val home = minePage() // my own page: the mine page's user card opens it
        home.findViewById<View>(R.id.mineUserCard).performClick()
        val page = Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil { page.findViewById<TextView>(R.id.userInfoNick)?.text?.isNotEmpty() == true }
        val action = page.findViewById<TextView>(R.id.userInfoAction)
        // On one's own page the action button reads as edit rather than report.
        assertEquals(page.getString(R.string.user_info_edit), action.text.toString())

        action.performClick()
        // The editor's nick field showing the current nick confirms that the editor opened and
        // loaded.
        waitUntil { page.findViewById<EditText>(R.id.userInfoEditNick)?.text?.toString() == "Ada" }
        page.findViewById<EditText>(R.id.userInfoEditNick).setText("Ada L.")
        page.findViewById<EditText>(R.id.userInfoEditDescription).setText("Engines and poems")
        page.findViewById<TextView>(R.id.userInfoEditSave).performClick()
        // Only the description is awaited. The assertion after it also requires the nick to be
        // stored by then.
        waitUntil { store.users[me.id]!!.description.isNotEmpty() }

        assertEquals("Ada L." to "Engines and poems", store.users[me.id]!!.nick to store.users[me.id]!!.description)
        // Back leaves the editor, and the profile must then show the new nick and description.
        page.findViewById<TextView>(R.id.userInfoEditBack).performClick()
        waitUntil { page.findViewById<TextView>(R.id.userInfoNick)?.text?.toString() == "Ada L." }
        assertEquals("Engines and poems", page.findViewById<TextView>(R.id.userInfoDescription).text.toString())
    }

    /** A tap on the avatar opens the media picker; the photo picked there is uploaded and saved as the portrait. */
    @Test
    fun pickedAvatarIsUploadedAndSaved() {
        // The photo is 1024 bytes counting up from 0 through toByte(), so the upload can be
        // matched byte for byte.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "face.jpg").apply { writeBytes(ByteArray(1024) { it.toByte() }) }
        // This photo is the only gallery item, so the picker has a single photo to choose.
        galleryHolds(listOf(photo))
        val me = signIn(serverUser("Ada"))
        val page = openEditor(me)
        waitUntil { page.findViewById<View>(R.id.userInfoEditNick) != null }

        // Each tap is preceded by a two-second advance of ShadowSystemClock, so taps are spaced
        // apart in app time. This local click hides the shared click helper within this test.
        val click = { v: View -> ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); v.performClick() }
        click(page.findViewById(R.id.userInfoAvatar))
        page.pickTheOnePhoto()
        // Two waits, each reading under the store's lock: first the upload lands in files, then
        // the portrait URL is set on the user.
        waitUntil("the photo uploaded") { synchronized(ApiServer.store) { ApiServer.store.files.isNotEmpty() } }
        waitUntil("the portrait saved") { synchronized(ApiServer.store) { ApiServer.store.users[me.id]!!.portrait.isNotBlank() } }

        val url = ApiServer.store.users[me.id]!!.portrait
        // The portrait URL without ApiServer.HOST is the file key, and the bytes stored there must
        // equal the photo's.
        assertTrue(ApiServer.store.files[url.removePrefix(ApiServer.HOST)]!!.contentEquals(photo.readBytes()))
        // Once the photo is saved, no TimelineMediaPickDialog may remain in the fragment manager.
        waitUntil("the picker closed") { page.supportFragmentManager.fragments.none { it is TimelineMediaPickDialog } }
    }

    /** A profile field picked from a list: the height row opens the picker at the server's default; confirmed, it is saved. */
    @Test
    fun pickedHeightIsSaved() {
        val me = signIn(serverUser("Ada"))
        val page = openEditor(me)
        waitUntil { page.findViewById<View>(R.id.userInfoFieldHeight) != null }

        // The editor is a child fragment of a fragment on the page, found by flatMap over each
        // fragment's child manager. single() fails if there is none or more than one.
        val editor = { page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<UserInfoEditFragment>().single() }
        // fieldItems is re-read until every field has its options.
        waitUntil("the fields' choices") { UserInfoEditFragment.fieldItems(editor()).all { it.options.isNotEmpty() } }
        click(page.findViewById(R.id.userInfoFieldHeight))
        waitUntil("the picker") { page.supportFragmentManager.fragments.any { it is com.galleza.lovemoons.view.WheelPickerDialog<*> && it.view != null } }
        val picker = page.supportFragmentManager.fragments.filterIsInstance<com.galleza.lovemoons.view.WheelPickerDialog<*>>().single()
        // Confirming without turning the wheel keeps the preselected entry, so the value saved is
        // the default the picker opened at.
        click(picker.requireView().findViewById(R.id.wheelPickerConfirm))
        // The height is kept in the user's extra map and stays null until the save arrives.
        waitUntil("the height saved") { stored { users[me.id]!!.extra["height"] } != null }

        assertEquals("170 cm", stored { users[me.id]!!.extra["height"] })
    }

    /** My own page, its editor open. */
    private fun openEditor(me: stubs.ApiStore.User): UserInfoActivity {
        val app = RuntimeEnvironment.getApplication()
        UserInfoActivity.Builder(app, me.id).start()
        val page = Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil { page.findViewById<TextView>(R.id.userInfoNick)?.text?.isNotEmpty() == true }
        page.findViewById<TextView>(R.id.userInfoAction).performClick()
        return page
    }
}
