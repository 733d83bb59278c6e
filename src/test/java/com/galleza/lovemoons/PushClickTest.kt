package com.galleza.lovemoons

import android.content.Intent
import android.net.Uri
import com.galleza.lovemoons.business.push.HuaWeiPushDispatcher
import com.galleza.lovemoons.business.push.OppoPushDispatcher0
import o.SchemeChecks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 62: tapping a Huawei or OPPO push notification opens the app's dispatcher screen with the push message;
 * it reports the click and opens the message's link through the app's router.
 * The message's extra name and the route keys are hidden strings; the tree's stand-in decoders make each one
 * from its own arguments (the extra name reads blank), and the message below is written with those texts.
 */
@RunWith(RobolectricTestRunner::class)
class PushClickTest {

    @get:Rule
    val server = ApiServerRule()

    private fun profileLink(uid: Int) = Uri.Builder().scheme(SchemeChecks.localMeetScheme).authority("[]true0")
        .appendQueryParameter("[]false0", uid.toString()).build().toString()

    private fun message(link: String, taskid: String?) =
        """{"taskid":${taskid?.let { "\"$it\"" }},"type":"1","link":"$link","timestamp":1700000000,"busi_type":"2"}"""

    @Test
    fun huaweiPushOpensLinkedProfile() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val push = Robolectric.buildActivity(HuaWeiPushDispatcher::class.java,
            Intent().putExtra("", message(profileLink(4321), "task-1"))).setup().get()
        waitUntil("the linked screen") { app.peekNextStartedActivity() != null }
        val started = app.nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, started.component?.className)
        assertEquals(4321, started.getIntExtra("uid", 0))
        assertTrue(push.isFinishing)
    }

    @Test
    fun oppoPushOpensLinkedProfileOnlyWithTask() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // a message without its task id is dropped: the screen closes and nothing opens
        val dropped = Robolectric.buildActivity(OppoPushDispatcher0::class.java,
            Intent().putExtra("", message(profileLink(55), null))).setup().get()
        assertTrue(dropped.isFinishing)
        assertNull(app.peekNextStartedActivity())

        Robolectric.buildActivity(OppoPushDispatcher0::class.java,
            Intent().putExtra("", message(profileLink(56), "task-2"))).setup()
        waitUntil("the linked screen") { app.peekNextStartedActivity() != null }
        val started = app.nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, started.component?.className)
        assertEquals(56, started.getIntExtra("uid", 0))
    }
}
