/*
 * Has the owner open the group chat from the family's page, tap its Family button, and expect the
 * family's detail page to start for the same family id while a loading dialog shows and then
 * closes.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import com.galleza.lovemoons.family.details.FamilyDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The family chat's Family page tap (FreeVideoCountClickListener): a loading dialog until the family's page opens. */
@RunWith(RobolectricTestRunner::class)
class FamilyChatFamilyPageTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theChatsFamilyPageTapOpensTheFamily() {
        val owner = serverUser("Ada")
        val f = serverFamily("Night Owls", owner)
        signIn(owner)
        val page = openFamilyPage(f.id)
        // The chat button becomes visible only once the family's page has loaded.
        waitUntil("the chat button") { page.findViewById<View>(R.id.familyDetailChat).visibility == View.VISIBLE }
        page.findViewById<View>(R.id.familyDetailChat).performClick()
        val chat = startedScreen<FamilyGroupChatActivity>()

        chat.findViewById<View>(R.id.groupChatFamily).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog after idling is taken to be the loading dialog shown by the tap.
        val loading = ShadowDialog.getLatestDialog()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The page may be started from the chat activity or from the application context, so both
        // shadows are polled and whichever holds an intent is used.
        waitUntil("the family's page") { shadowOf(chat).peekNextStartedActivity() != null || app.peekNextStartedActivity() != null }
        val opened = shadowOf(chat).nextStartedActivity ?: app.nextStartedActivity
        assertEquals(FamilyDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(f.id, opened.getIntExtra(FamilyDetailActivity.EXTRA_FID, 0))
        waitUntil("the loading dialog closed") { !loading.isShowing }
    }
}
