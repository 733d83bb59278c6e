/*
 * Drives the timeline screens against the test API server, using its own setup instead of
 * ApiServerRule. @Before starts the server, stores two users and a session for the first, and logs
 * that user in; @After logs out and stops the server. Each test puts posts, comments and notices
 * straight into ApiServer.store, builds the screen and drives its views. It then polls with
 * waitFor until the screen catches up and checks both the screen and what the store now holds.
 */
package com.galleza.lovemoons

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.LoginManager
import app.PostCallback
import com.quavatro.ingkee.entity.account.LoginResultModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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

/**
 * The timeline jobs against the API server stand-in: a post written in the post dialog is sent; the notices list
 * shows who liked a post and opens that post's page; the page shows the post and its comments, takes a comment
 * and deletes one.
 */
@RunWith(RobolectricTestRunner::class)
class TimelinePostTest {

    /**
     * The user who is logged in; [other] writes the posts and likes that this user sees.
     */
    private lateinit var me: ApiStore.User
    private lateinit var other: ApiStore.User

    /**
     * The server must be running before its store is read. The session has to be stored before the
     * login, so that the app's requests carry a session the server knows.
     */
    @Before
    fun start() {
        ApiServer.start()
        val store = ApiServer.store
        me = ApiStore.User(store.newUid(), "13800000041").apply { nick = "Ana" }.also { store.users[it.id] = it }
        other = ApiStore.User(store.newUid(), "13800000042").apply { nick = "Ben" }.also { store.users[it.id] = it }
        store.sessions["timeline-test-session"] = me.id
        LoginManager.getInstance().login(LoginResultModel().apply { uid = me.id; session = "timeline-test-session" })
    }

    /**
     * The user logs out while the server is still up, and only then does the server stop.
     */
    @After
    fun stop() {
        LoginManager.getInstance().logout()
        ApiServer.stop()
    }

    /**
     * Sleeps 50 ms and runs the main looper until [done] holds or 10 s pass. [done] is then called
     * once more and asserted, so a timeout fails with [what] as its message. Unlike waitUntil, it
     * idles without moving the looper's clock on.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(what, done())
    }

    /** The item views of [list] whose [id] view shows [text]. */
    private fun rows(list: RecyclerView, id: Int, text: String): List<View> {
        // The list is measured and laid out at phone size so that its rows exist before they are
        // searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt).filter { it.findViewById<TextView>(id)?.text?.toString() == text }
    }

    private fun rows(page: TimelinePostActivity, id: Int, text: String) =
            rows(page.findViewById(R.id.timelinePostDetailList), id, text)

    /**
     * Moves the clock on 2 s before the tap so it gets past the click guard, as click() does.
     */
    private fun clickLater(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
    }

    private fun post(uid: Int, text: String): ApiStore.Post = ApiServer.store.let { store ->
        ApiStore.Post(store.newVersion(), uid, text, 0, null, null, null, store.now()).also { store.posts[it.id] = it }
    }

    /**
     * Appends to the post's own list, so its order is the order of writing; the comment test reads
     * the newest one with last().
     */
    private fun comment(post: ApiStore.Post, uid: Int, text: String): ApiStore.Comment = ApiServer.store.let { store ->
        ApiStore.Comment(store.newId(), post.id, uid, text, 0, store.now()).also { post.comments.add(it) }
    }

    /**
     * Starts the page from the application context as the app does; startedScreen builds it from
     * the recorded intent.
     */
    private fun openPage(postId: Long): TimelinePostActivity {
        TimelinePostActivity.createIntent(RuntimeEnvironment.getApplication(), postId).start()
        return startedScreen()
    }

    @Test
    fun postDialogSendsTheWrittenPost() {
        val host = Robolectric.buildActivity(TimelineNotifyActivity::class.java).setup().get()
        // Stays -1 until the dialog reports; the test waits for 0, the value it takes as sent.
        var result = -1
        val dialog = TimelinePostDialog(host, object : PostCallback() {
            override fun onResult(info: Int) {
                result = info
            }
        })
        dialog.showDialog()
        // The dialog's view exists only after the looper runs, so this must come before
        // requireView.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<EditText>(R.id.timelinePostContent).setText("Sunny day at the lake")
        clickLater(dialog.requireView().findViewById(R.id.bar_right_btn))

        waitFor("the post is sent") { result == 0 }
        val sent = ApiServer.store.posts.values.single()
        assertEquals("Sunny day at the lake", sent.text)
        assertEquals(me.id, sent.uid)
    }

    @Test
    fun noticesListShowsWhoLikedAndOpensThePost() {
        val mine = post(me.id, "Morning run")
        // The notice is addressed to [me] from [other] about the post. Adding [other] to the
        // post's likes is what makes the page's like count read "1" later.
        ApiServer.store.notices.add(ApiStore.Notice(ApiServer.store.newNotice(), me.id, other.id, mine.id, 1, "", ApiServer.store.now()))
        mine.likes.add(other.id)

        val notices = Robolectric.buildActivity(TimelineNotifyActivity::class.java).setup().get()
        val list = notices.findViewById<RecyclerView>(R.id.timelineNotifyRecyclerView)
        waitFor("the like is listed") { rows(list, R.id.timelineNotifyName, "Ben").isNotEmpty() }

        clickLater(rows(list, R.id.timelineNotifyName, "Ben").single())
        waitFor("the post's page is started") { shadowOf(notices).peekNextStartedActivity() != null }
        val next = shadowOf(notices).nextStartedActivity
        assertEquals(TimelinePostActivity::class.java.name, next.component!!.className)
        val page = Robolectric.buildActivity(TimelinePostActivity::class.java, next).setup().get()
        waitFor("the post is shown") { rows(page, R.id.timelinePostDetailText, "Morning run").isNotEmpty() }
        assertEquals("1", page.findViewById<TextView>(R.id.like_count).text.toString())
    }

    @Test
    fun postPageShowsThePostAndItsComments() {
        val theirs = post(other.id, "Picnic photos soon")
        comment(theirs, me.id, "Can't wait")
        val page = openPage(theirs.id)
        waitFor("the post is shown") { rows(page, R.id.timelinePostDetailText, "Picnic photos soon").isNotEmpty() }
        waitFor("the comment is shown") { rows(page, R.id.timelineCommentText, "Can't wait").isNotEmpty() }
        // Only the post row shows the author's name, so single() also checks that no other row
        // does.
        assertEquals("Ben", rows(page, R.id.timelinePostDetailName, "Ben").single()
                .findViewById<TextView>(R.id.timelinePostDetailName).text.toString())
    }

    @Test
    fun commentWrittenOnThePageIsSentAndShown() {
        val theirs = post(other.id, "New bike")
        comment(theirs, other.id, "Fast one")
        val page = openPage(theirs.id)
        // the page's first comments are in before a new one is written (they would take its place)
        waitFor("the comments are shown") { rows(page, R.id.timelineCommentText, "Fast one").isNotEmpty() }

        page.findViewById<EditText>(R.id.timelineCommentInput).setText("Lovely")
        clickLater(page.findViewById(R.id.timelineCommentSend))
        waitFor("the comment is shown") { rows(page, R.id.timelineCommentText, "Lovely").isNotEmpty() }
        // The server appended the sent comment after the seeded one, with the logged-in user as
        // its author.
        assertEquals("Lovely", theirs.comments.last().content)
        assertEquals(me.id, theirs.comments.last().uid)
        assertEquals("", page.findViewById<EditText>(R.id.timelineCommentInput).text.toString())
    }

    @Test
    fun ownCommentIsDeletedFromTheServerAndThePage() {
        val theirs = post(other.id, "Rainy day")
        comment(theirs, me.id, "First!")
        val page = openPage(theirs.id)
        waitFor("the comment is shown") { rows(page, R.id.timelineCommentText, "First!").isNotEmpty() }

        // A long press offers the comment's actions in a dialog; delete then asks for a
        // confirmation in an AlertDialog.
        rows(page, R.id.timelineCommentText, "First!").single().performLongClick()
        waitFor("the comment's actions are offered") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.action_item_delete) != null }
        clickLater(ShadowDialog.getLatestDialog().findViewById(R.id.action_item_delete))
        waitFor("the delete is to be confirmed") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor("the comment is off the page") { rows(page, R.id.timelineCommentText, "First!").isEmpty() }
        // The page's list and the post's comments on the server are both empty.
        assertTrue(theirs.comments.isEmpty())
    }
}
