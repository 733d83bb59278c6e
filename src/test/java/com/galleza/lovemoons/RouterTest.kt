package com.galleza.lovemoons

import android.content.Intent
import android.net.Uri
import com.galleza.lovemoons.family.FamilyEntryActivity
import com.galleza.lovemoons.family.details.FamilyDetailActivity
import com.galleza.lovemoons.user.charge.UserChargeActivity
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
 * A link handed to RouterActivity (as a launcher shortcut, a push or a web page hands it) goes through the app's
 * route check (the host table from the API server) and opens the screen its route names.
 * The route keys and query names are hidden strings; the tree's stand-in decoders make each one from its own
 * arguments, and the links below are written with those stand-in texts.
 */
@RunWith(RobolectricTestRunner::class)
class RouterTest {

    @get:Rule
    val server = ApiServerRule()

    /** Opens [link] in RouterActivity and returns the screen it started; the router screen closes after. */
    private fun route(route: String, query: String, id: Int): Intent {
        val link = Uri.Builder().scheme(SchemeChecks.localMeetScheme).authority(route)
            .appendQueryParameter(query, id.toString()).build()
        val router = Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil("the routed screen") { app.peekNextStartedActivity() != null }
        waitUntil("the router to close") { router.isFinishing }
        return app.nextStartedActivity
    }

    @Test
    fun userLinkOpensProfile() {
        val started = route("[]true0", "[]false0", 4321)
        assertEquals(UserInfoActivity::class.java.name, started.component?.className)
        assertEquals(4321, started.getIntExtra("uid", 0))
    }

    @Test
    fun chatLinkOpensChat() {
        val started = route("0,7,0", "41,7,0", 77)
        assertEquals(IMMessageListActivity::class.java.name, started.component?.className)
        assertEquals(77, started.getIntExtra(IMMessageListActivity.EXTRA_UID, 0))
    }

    @Test
    fun familyLinkOpensFamilyPage() {
        val started = route("91,-1380830662,-49,-137950255,-18998", "74,-1380830631,-107,-137950251,-18998", 12)
        assertEquals(FamilyDetailActivity::class.java.name, started.component?.className)
        assertEquals(12, started.getIntExtra(FamilyDetailActivity.EXTRA_FID, 0))
    }

    @Test
    fun groupChatLinkOpensGroupChat() {
        val started = route("8169302938244676535", "8169302938244676535", 905)
        assertEquals(FamilyGroupChatActivity::class.java.name, started.component?.className)
        assertEquals(905, started.getIntExtra(FamilyGroupChatActivity.EXTRA_LIVE_ID, 0))
    }

    @Test
    fun chargeLinkOpensTopUp() {
        val started = route("[]false0", "from", 1)
        assertEquals(UserChargeActivity::class.java.name, started.component?.className)
    }

    @Test
    fun familiesLinkOpensFamiliesPage() {
        // the app's own scheme resolves to RouterActivity through its intent filter
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(SchemeChecks.localMeetScheme + "://0,10,60683"))
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)
        assertEquals(RouterActivity::class.java.name, resolved?.activityInfo?.name)
        val started = route("0,10,60683", "from", 1)
        assertEquals(FamilyEntryActivity::class.java.name, started.component?.className)
    }
}
