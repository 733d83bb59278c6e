package com.galleza.lovemoons

import android.view.View
import com.quavatro.ingkee.base.ui.dialog.InkeDialogTwoButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer
import stubs.ApiStore
import java.time.Duration

/**
 * The post page's title-bar button (AuthClickListener, the first commit's prompts of TimelinePostActivity): on
 * someone else's post it asks to confirm a report, on one's own post to confirm deleting it; the dialog's action
 * button sends the request, and a deleted post's page closes.
 */
@RunWith(RobolectricTestRunner::class)
class AuthPromptTest {

    @get:Rule
    val server = ApiServerRule()

    private fun post(uid: Int, text: String): ApiStore.Post = ApiServer.store.let { store ->
        ApiStore.Post(store.newVersion(), uid, text, 0, null, null, null, store.now()).also { store.posts[it.id] = it }
    }

    /** Opens the post's page as the app does, taps the title bar's right button and the prompt's action button. */
    private fun promptAndAct(p: ApiStore.Post): TimelinePostActivity {
        val app = RuntimeEnvironment.getApplication()
        TimelinePostActivity.createIntent(app, p.id).start()
        val page = Robolectric.buildActivity(TimelinePostActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil("the post") { TimelinePostActivity.getPost(page).postId == p.id }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        page.findViewById<View>(R.id.bar_right_btn).performClick()
        waitUntil("the prompt") { (ShadowDialog.getLatestDialog() as? InkeDialogTwoButton)?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as InkeDialogTwoButton
        prompt.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(!prompt.isShowing)
        return page
    }

    @Test
    fun reportsSomeoneElsesPostAndDeletesMyOwn() {
        val me = signIn(serverUser("Ana"))
        val theirs = post(serverUser("Ben").id, "Kayak trip")
        promptAndAct(theirs)
        waitUntil("the report") { stored { postReports.contains(me.id to theirs.id) } }
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "Reported" }
        assertTrue(stored { posts.containsKey(theirs.id) })

        val mine = post(me.id, "Sunset")
        val page = promptAndAct(mine)
        waitUntil("the post deleted") { stored { !posts.containsKey(mine.id) } }
        waitUntil("the page closed") { page.isFinishing }
        assertEquals(1, stored { postReports.size })
    }
}
