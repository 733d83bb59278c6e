/*
 * Checks deleting comments from a post's page. The post helper writes a post and its comments
 * straight into the shared ApiStore, and open launches the page from its real intent. The comment
 * helper lays out the list and finds a row by its text, while delete chains long press, action
 * sheet and confirmation. The first test deletes the user's own comment on someone else's post and
 * checks the store. The second expects no sheet for another user's comment on another user's post.
 * It also expects a comment already gone from the store to leave the list after the delete flow on
 * the user's own post.
 */
package com.galleza.lovemoons

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.view.CommentActionDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import stubs.ApiServer
import stubs.ApiStore
import java.time.Duration

/** A long press on a comment of a post's page: its author or the post's author deletes it (action sheet, then confirm). */
@RunWith(RobolectricTestRunner::class)
class PostCommentDeleteTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * The comments are attached before the post is put into store.posts, so the page can never
     * load the post without them.
     */
    private fun post(uid: Int, text: String, vararg comments: Pair<Int, String>): ApiStore.Post = ApiServer.store.let { store ->
        ApiStore.Post(store.newVersion(), uid, text, 0, null, null, null, store.now()).also { p ->
            comments.forEach { (by, words) -> p.comments.add(ApiStore.Comment(store.newId(), p.id, by, words, 0, store.now())) }
            store.posts[p.id] = p
        }
    }

    private fun open(p: ApiStore.Post): TimelinePostActivity {
        val app = RuntimeEnvironment.getApplication()
        TimelinePostActivity.createIntent(app, p.id).start()
        return Robolectric.buildActivity(TimelinePostActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun comment(page: TimelinePostActivity, text: String): View? {
        val list = page.findViewById<RecyclerView>(R.id.timelinePostDetailList)
        // EXACTLY specs at 1080x1920 force a real layout pass so the RecyclerView binds its
        // visible rows. A row outside that area is not attached and yields null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt)
                .firstOrNull { it.findViewById<TextView>(R.id.timelineCommentText)?.text?.toString() == text }
    }

    /**
     * Looked up by its class name as fragment tag; null until the sheet is added.
     */
    private fun actionSheet(page: TimelinePostActivity): CommentActionDialog? =
            page.supportFragmentManager.findFragmentByTag(CommentActionDialog::class.java.name) as CommentActionDialog?

    /** Long-presses the comment, picks delete in the action sheet and confirms. */
    private fun delete(page: TimelinePostActivity, text: String) {
        waitUntil("the comment") { comment(page, text) != null }
        comment(page, text)!!.performLongClick()
        // Waits for isResumed rather than mere presence, so the sheet's deleteView exists before
        // it is clicked.
        waitUntil("the action sheet") { actionSheet(page)?.isResumed == true }
        // Puts two seconds of shadow time between the long press and the delete tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        actionSheet(page)!!.deleteView.performClick()
        // The confirmation is taken as the latest dialog once it is an appcompat AlertDialog; its
        // positive button confirms the deletion.
        waitUntil("the confirmation") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun deletesMyCommentOnAnotherUsersPost() {
        val me = signIn(serverUser("Ana"))
        val theirs = post(serverUser("Ben").id, "Kayak trip", me.id to "Nice one", me.id to "Where was it?")
        val page = open(theirs)
        delete(page, "Nice one")
        waitUntil("the comment gone") { comment(page, "Nice one") == null }
        assertEquals(listOf("Where was it?"), theirs.comments.map { it.content })
    }

    @Test
    fun onlyTheCommentsOrThePostsAuthorMayDelete() {
        val me = signIn(serverUser("Ana"))
        val ben = serverUser("Ben")
        val theirs = post(ben.id, "Sunset", ben.id to "Golden hour")
        val page = open(theirs)
        waitUntil("the comment") { comment(page, "Golden hour") != null }
        comment(page, "Golden hour")!!.performLongClick()
        // Idles the main looper for a second of shadow time, so a sheet posted after the long
        // press would have appeared; null then means none was offered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(actionSheet(page))

        // On my own post I may delete anyone's comment; one deleted meanwhile leaves the list as well.
        val mine = post(me.id, "Garden done", ben.id to "Looks great")
        val myPage = open(mine)
        waitUntil("the comment") { comment(myPage, "Looks great") != null }
        // Clearing the store's list means the server no longer holds the comment when the delete
        // is sent, yet the page must still drop its row.
        mine.comments.clear()
        delete(myPage, "Looks great")
        waitUntil("the gone comment dropped") { comment(myPage, "Looks great") == null }
        assertTrue(mine.comments.isEmpty())
    }
}
