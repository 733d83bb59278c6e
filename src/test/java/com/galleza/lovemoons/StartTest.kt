package com.galleza.lovemoons

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galleza.lovemoons.base.InKeApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The program's start, as README runs it: the Application, the launcher, and the home screen it leads to. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherLeadsToHome() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is InKeApplication)
        assertSame(app, o.AppContext.getApplication())

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertTrue(launcher.isFinishing)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        println("Home screen shows:")
        show(home.window.decorView, "  ")
    }

    private fun show(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val id = if (view.id != View.NO_ID) " #" + view.resources.getResourceEntryName(view.id) else ""
        if (text.isNotEmpty() || id.isNotEmpty()) println(indent + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), "$indent  ")
    }
}
