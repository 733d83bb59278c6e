package com.galleza.lovemoons

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quavatro.ingkee.common.plugin.model.UserModel
import common.UserManager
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
import unnamed.NewUserPackageDialog

/**
 * The home screen's pop-up queue offers a new male user his new-user package (free messages, voice and video
 * calls) once; female users are not offered it.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserPackageTest {

    @get:Rule
    val server = ApiServerRule()

    private fun shown(home: HomeActivity): NewUserPackageDialog? =
        (home.supportFragmentManager.findFragmentByTag(NewUserPackageDialog::class.java.name) as? NewUserPackageDialog)
            ?.takeIf { it.dialog?.isShowing == true }

    /** The home screen's pop-ups are queued and the queue has gone through them all. */
    private fun waitForThePopUps() {
        shadowOf(Looper.getMainLooper()).idle()
        val ready = o.DialogQueueManager::class.java.getDeclaredField("ready").apply { isAccessible = true }
        waitUntil("the pop-up queue") { ready.getBoolean(null) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs [nick] in with the profile the app saved for them. */
    private fun signInWithProfile(nick: String, gender: Int) = signIn(serverUser(nick).also { it.gender = gender }).also { me ->
        UserManager.getInstance().saveUser(UserModel().apply { id = me.id; this.gender = gender; this.nick = nick })
    }

    @Test
    fun aNewMaleUserIsOfferedThePackageOnce() {
        ApiServer.store.newUserPackage = intArrayOf(5, 2, 1)
        signInWithProfile("Al", 1)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        var dialog: NewUserPackageDialog? = null
        waitUntil("the new-user package") { shown(home)?.also { dialog = it } != null }
        val view = dialog!!.requireView()
        assertEquals("免费消息*5", view.findViewById<TextView>(R.id.txtFreeMsgCount).text.toString())
        assertEquals("免费语音通话*2", view.findViewById<TextView>(R.id.txtFreeVoiceCount).text.toString())
        assertEquals("免费视频通话*1", view.findViewById<TextView>(R.id.txtFreeVideoCount).text.toString())
        view.findViewById<TextView>(R.id.txtAction).performClick()
        waitUntil("the package closed") { dialog!!.dialog == null }

        // offered once: the next home screen does not ask again
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitForThePopUps()
        assertEquals(null, shown(again))
    }

    /** After a restart with the session remembered, the start loads the signed-in user's profile: the package is offered. */
    @Test
    fun aRememberedMaleSessionIsOfferedThePackageFromTheStart() {
        ApiServer.store.newUserPackage = intArrayOf(5, 2, 1)
        signIn(serverUser("Al").also { it.gender = 1 })
        UserManager.getInstance().refresh() // a new process: no profile kept
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*o.PermissionUtils.STORAGE_AND_PHONE)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitUntil("the home screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        waitUntil("the new-user package") { shown(home) != null }
    }

    @Test
    fun aPackageAlreadyClaimedIsNotOffered() {
        ApiServer.store.newUserPackage = intArrayOf(5, 2, 1)
        ApiServer.store.packageObtained.add(signInWithProfile("Cy", 1).id)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitForThePopUps()
        assertEquals(null, shown(home))
    }

    @Test
    fun aFemaleUserIsNotOfferedThePackage() {
        ApiServer.store.newUserPackage = intArrayOf(5, 2, 1)
        signInWithProfile("Bea", 0)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitForThePopUps()
        assertEquals(null, shown(home))
        assertTrue(home.supportFragmentManager.fragments.none { it is DialogFragment && it.dialog?.isShowing == true })
    }
}
