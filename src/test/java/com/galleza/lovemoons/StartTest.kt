/*
 * Follows the app from the Application through LauncherActivity to HomeActivity, and to the login
 * dialog when no one is signed in. The first test checks the process-wide holders the Application
 * filled, answers the launcher's permission request by hand and builds home from the intent the
 * launcher started. The second grants the permissions up front, so with no session the launcher
 * goes straight to the login dialog. show prints the visible view tree of the home screen.
 */
package com.galleza.lovemoons

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.AppLifecycleHelper
import app.AtomManager
import app.LoginManager
import com.galleza.lovemoons.base.InKeApplication
import com.galleza.lovemoons.discovery.DiscoveryBehaviorWrapper
import com.galleza.lovemoons.hall.HallFragment
import com.quavatro.tenon.login.ui.PhoneLoginActivity
import com.quavatro.tenon.login.ui.dialog.LoginDialogActivity
import common.HomePagerAdapter
import o.HttpClientHolder
import o.ModuleManager
import o.PermissionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The program's start, as README runs it: the Application, the launcher, and the home screen it leads to. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val server = ApiServerRule() // the app's API server stand-in (stubs/server), at the host the app's setting names

    @Test
    fun launcherLeadsToHome() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is InKeApplication)
        // assertSame checks identity, so each holder must keep the very Application instance, not
        // an equal one.
        assertSame(app, o.AppContext.getApplication())
        assertSame(app, o.AppContextHolder.getContext())
        assertTrue(ModuleManager.isReady())
        // the shared HTTP client is the one ModuleManager.init built and configured
        assertEquals(10_000, HttpClientHolder.getClient().connectTimeoutMillis)

        signIn(serverUser())
        // the atom module took the signed-in user's common params on login
        assertEquals(LoginManager.getInstance().uid.toString(), AtomManager.getInstance().atom["uid"])
        // without the start permissions the launcher asks for them and waits
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val launcher = controller.get()
        // With the permissions not granted, the launcher's first started intent is the permission
        // request rather than a screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(launcher).nextStartedActivity.action)
        val request = shadowOf(launcher).lastRequestedPermission
        assertEquals(PermissionUtils.STORAGE_AND_PHONE.toList(), request.requestedPermissions.toList())
        // Answering with a grant for every requested permission, under the request's own code,
        // lets the launcher go on.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // The next screen is started asynchronously, so the test waits for it before reading the
        // intent.
        waitUntil("the signed-in user's profile") { shadowOf(launcher).peekNextStartedActivity() != null }
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertTrue(launcher.isFinishing)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // the app modules follow the screens: the resumed activity, the foreground time
        assertSame(home, AppLifecycleHelper.currentActivity)
        assertTrue(DiscoveryBehaviorWrapper.foregroundTime > 0)
        val pager = home.findViewById<ViewPager>(R.id.home_pager)
        val adapter = pager.adapter as HomePagerAdapter
        assertTrue(home.findViewById<View>(R.id.home_tab_hall).isSelected)
        assertTrue(adapter.fragmentAt(0) is HallFragment)

        // (the message tab would start the app's one sync queue, which a test can't leave running)
        home.findViewById<View>(R.id.home_tab_mine).performClick()
        // The mine tab maps to pager index 3 and hall to index 0; selecting one tab clears the
        // other's selection.
        assertEquals(3, pager.currentItem)
        assertTrue(home.findViewById<View>(R.id.home_tab_mine).isSelected)
        assertTrue(!home.findViewById<View>(R.id.home_tab_hall).isSelected)
        assertTrue(adapter.fragmentAt(3) is MinePageFragment)

        println("Home screen shows:")
        show(home.window.decorView, "  ")
    }

    @Test
    fun launcherLeadsToLoginWithoutSession() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.STORAGE_AND_PHONE)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // With the permissions granted and no session, the next intent is read right after setup,
        // with no wait.
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(LoginDialogActivity::class.java.name, next.component?.className)
        val login = Robolectric.buildActivity(LoginDialogActivity::class.java, next).setup().get()
        login.findViewById<View>(R.id.btn_login_phone).performClick()
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    private fun show(view: View, indent: String) {
        // An invisible view is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val id = if (view.id != View.NO_ID) " #" + view.resources.getResourceEntryName(view.id) else ""
        // Only views with an id or non-empty text get a line, but every visible group's children
        // are still walked, indented two more spaces.
        if (text.isNotEmpty() || id.isNotEmpty()) println(indent + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), "$indent  ")
    }
}
