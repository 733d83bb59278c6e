/*
 * Covers interactions on a post's page and on the timeline notices screen, against posts, comments
 * and notices seeded in the ApiStore. The post helper adds a text-only post. The shown helper lays
 * out a list and returns every row whose given TextView shows the given text. The tests cover
 * liking, following and opening the chat from a post, and a comment notice that shows its text and
 * opens the post with the reply input focused. They also cover the truncation of a long notice
 * summary, and replying to a tapped comment and opening its author's profile from the avatar.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import stubs.ApiStore

/** A post's page: liking it, following its author and opening the chat with them; a comment notice shows the comment and opens the page to reply. */
@RunWith(RobolectricTestRunner::class)
class PostDetailTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * Builds a post with only text: media type 0 and null media fields. It stores the post in
     * store.posts under its id so the page can load it.
     */
    private fun post(uid: Int, text: String): ApiStore.Post = ApiServer.store.let { store ->
        ApiStore.Post(store.newVersion(), uid, text, 0, null, null, null, store.now()).also { store.posts[it.id] = it }
    }

    /**
     * Lays the list out at 1080x1920 first so rows are bound, and returns all matches, so callers
     * using single() also assert that exactly one row shows the text.
     */
    private fun shown(list: RecyclerView, id: Int, text: String): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt).filter { it.findViewById<TextView>(id)?.text?.toString() == text }
    }


    @Test
    fun likesFollowsTheAuthorAndOpensTheChat() {
        val me = signIn(serverUser("Ana"))
        val author = serverUser("Ben")
        val theirs = post(author.id, "Kayak trip")
        val app = RuntimeEnvironment.getApplication()
        TimelinePostActivity.createIntent(app, theirs.id).start()
        val page = Robolectric.buildActivity(TimelinePostActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The post's text row appears only after the page has loaded the post, so nothing is
        // tapped before then.
        waitUntil("the post") { shown(page.findViewById(R.id.timelinePostDetailList), R.id.timelinePostDetailText, "Kayak trip").isNotEmpty() }

        val likes = page.findViewById<TextView>(R.id.like_count)
        // Two taps toggle the like. The count goes from 0 to 1 with the user's id in the post's
        // likes, then back to 0 with the likes empty.
        click(page.findViewById(R.id.like_layout))
        waitUntil("the like") { likes.text.toString() == "1" }
        assertTrue(me.id in theirs.likes)
        click(page.findViewById(R.id.like_layout))
        waitUntil("the like taken back") { likes.text.toString() == "0" }
        assertTrue(theirs.likes.isEmpty())

        val follow = page.findViewById<TextView>(R.id.title_user_follow)
        click(follow)
        // The follow counts as done once the button turns disabled. The store must then hold the
        // (me, author) pair and the button must read the followed string.
        waitUntil("the follow") { !follow.isEnabled }
        assertTrue((me.id to author.id) in ApiServer.store.follows)
        assertEquals(page.getString(R.string.user_followed), follow.text.toString())

        click(page.findViewById(R.id.content_layout))
        waitUntil("the chat") { shadowOf(page).peekNextStartedActivity() != null }
        val chat = shadowOf(page).nextStartedActivity
        assertEquals(IMMessageListActivity::class.java.name, chat.component!!.className)
        // getIntExtra defaults to 0, so a missing uid extra fails the comparison with the author's
        // id.
        assertEquals(author.id, chat.getIntExtra(IMMessageListActivity.EXTRA_UID, 0))
    }

    @Test
    fun commentNoticeOpensThePostToReplyToTheCommenter() {
        val me = signIn(serverUser("Ana"))
        val other = serverUser("Ben")
        val mine = post(me.id, "Garden done")
        // The comment and its notice are seeded together with the same text, so the notice's post
        // really holds the comment the page will show.
        ApiServer.store.let { store ->
            mine.comments.add(ApiStore.Comment(store.newId(), mine.id, other.id, "Looks great", 0, store.now()))
            store.notices.add(ApiStore.Notice(store.newNotice(), me.id, other.id, mine.id, 2, "Looks great", store.now()))
        }

        val notices = Robolectric.buildActivity(TimelineNotifyActivity::class.java).setup().get()
        val list = notices.findViewById<RecyclerView>(R.id.timelineNotifyRecyclerView)
        waitUntil("the comment notice") { shown(list, R.id.timelineNotifyName, "Ben").isNotEmpty() }
        assertEquals("Looks great", shown(list, R.id.timelineNotifyName, "Ben").single().findViewById<TextView>(R.id.timelineNotifySummary).text.toString())
        click(shown(list, R.id.timelineNotifyName, "Ben").single())
        waitUntil("the post's page") { shadowOf(notices).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(TimelinePostActivity::class.java, shadowOf(notices).nextStartedActivity).setup().get()
        val input = page.findViewById<EditText>(R.id.timelineCommentInput)
        // Focus is checked right after setup, before the post has loaded, so opening from a notice
        // must focus the input on its own.
        assertTrue(input.hasFocus())
        waitUntil("the post") { shown(page.findViewById(R.id.timelinePostDetailList), R.id.timelinePostDetailText, "Garden done").isNotEmpty() }

        input.setText("Thanks!")
        click(page.findViewById(R.id.timelineCommentSend))
        // Waits for both signs of a finished send: the store gains a second comment and the input
        // is cleared.
        waitUntil("the reply") { mine.comments.size == 2 && input.text.isEmpty() }
        assertEquals(other.id, mine.comments.last().replyUid)
        assertEquals("Thanks!", mine.comments.last().content)
    }

    @Test
    fun aLongCommentsNoticeShowsAtMostFiftyCharacters() {
        val me = signIn(serverUser("Ana"))
        val other = serverUser("Ben")
        val mine = post(me.id, "Garden done")
        // "Lovely colours " has 15 characters, so five repeats make 75, over the limit. The
        // summary must be the first 49 characters plus one ellipsis character, 50 in all.
        val words = "Lovely colours ".repeat(5)
        ApiServer.store.let { store ->
            mine.comments.add(ApiStore.Comment(store.newId(), mine.id, other.id, words, 0, store.now()))
            store.notices.add(ApiStore.Notice(store.newNotice(), me.id, other.id, mine.id, 2, words, store.now()))
        }

        val notices = Robolectric.buildActivity(TimelineNotifyActivity::class.java).setup().get()
        val list = notices.findViewById<RecyclerView>(R.id.timelineNotifyRecyclerView)
        waitUntil("the comment notice") { shown(list, R.id.timelineNotifyName, "Ben").isNotEmpty() }
        assertEquals(words.take(49) + "\u2026", shown(list, R.id.timelineNotifyName, "Ben").single().findViewById<TextView>(R.id.timelineNotifySummary).text.toString())
    }

    @Test
    fun tappingACommentRepliesToItsAuthorAndItsAvatarOpensTheirProfile() {
        signIn(serverUser("Ana"))
        val other = serverUser("Ben")
        val theirs = post(other.id, "Sunset")
        ApiServer.store.let { store -> theirs.comments.add(ApiStore.Comment(store.newId(), theirs.id, other.id, "Golden hour", 0, store.now())) }
        val app = RuntimeEnvironment.getApplication()
        TimelinePostActivity.createIntent(app, theirs.id).start()
        val page = Robolectric.buildActivity(TimelinePostActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.timelinePostDetailList)
        waitUntil("the comment") { shown(list, R.id.timelineCommentText, "Golden hour").isNotEmpty() }

        // Tapping the comment row itself, not its avatar, must focus the input, and the reply sent
        // afterwards must carry the commenter as replyUid.
        click(shown(list, R.id.timelineCommentText, "Golden hour").single())
        val input = page.findViewById<EditText>(R.id.timelineCommentInput)
        waitUntil("the reply input") { input.hasFocus() }
        input.setText("Wow")
        click(page.findViewById(R.id.timelineCommentSend))
        waitUntil("the reply") { theirs.comments.size == 2 && input.text.isEmpty() }
        assertEquals(other.id, theirs.comments.last().replyUid)

        // the commenter's avatar opens their profile
        click(shown(list, R.id.timelineCommentText, "Golden hour").single().findViewById(R.id.timelineCommentAvatar))
        // The avatar tap is expected to start an activity straight from the page.
        waitUntil("the profile") { shadowOf(page).peekNextStartedActivity() != null }
        val profile = shadowOf(page).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, profile.component!!.className)
        // The profile intent carries the commenter's uid under EXTRA_UID; the default 0 makes a
        // missing extra fail.
        assertEquals(other.id, profile.getIntExtra(UserInfoActivity.EXTRA_UID, 0))
    }
}
