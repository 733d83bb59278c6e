package com.galleza.lovemoons

import android.content.Intent
import android.net.Uri
import o.SchemeChecks
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Jobs of the framework part (app/, common/, com/quavatro/...) that the running app reaches.
 * The route key is a hidden string; the route's stand-in decoder makes it from its own key (see RouterTest).
 */
@RunWith(RobolectricTestRunner::class)
class PlatformJobsTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun onlineTipLinkOpensTheOnlineTipScreen() {
        val link = Uri.Builder().scheme(SchemeChecks.localMeetScheme).authority("2510373174409995258").build()
        val router = Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil("the routed screen") { app.peekNextStartedActivity() != null }
        waitUntil("the router to close") { router.isFinishing }
        assertEquals(UserOnlineTipActivity::class.java.name, app.nextStartedActivity.component?.className)
    }
}
