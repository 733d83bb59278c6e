/*
 * Checks one refused like in a single test. A block pair is put straight into the server store,
 * and the card screen is built from the intent its launcher records. After the like tap, the toast
 * text, the button label and the store's set of likes are all checked.
 */
package com.galleza.lovemoons

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.bean.VoiceCardBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer

/** Jobs of the top-level files that the running screens reach. */
@RunWith(RobolectricTestRunner::class)
class TopLevelJobsTest {

    @get:Rule
    val server = ApiServerRule()

    /** Job 27: liking a card of a user who has blocked me records no like; the server's reason shows (LikeLogAction)
     * and the button stays "like". */
    @Test
    fun cardLikeRefusedByABlock() {
        val me = signIn(serverUser("me"))
        val author = serverUser("singer")
        // The pair reads (author, me): the author has blocked the signed-in user.
        ApiServer.store.blacks.add(author.id to me.id)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Card 8 belongs to the author, so a recorded like would be the pair (me.id, 8) checked at
        // the end.
        CardActivity.Launcher(host, 1, VoiceCardBean(id = 8, uid = author.id, captionText = "my card"), editable = false).start()
        val page = Robolectric.buildActivity(CardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // This is a lambda, so every use re-reads the list's first row after it rebinds.
        val item = { page.findViewById<RecyclerView>(R.id.cardList).getChildAt(0) }
        waitUntil("the card") { item() != null }

        item().findViewById<TextView>(R.id.cardLike).performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("this user has blocked you", ShadowToast.getTextOfLatestToast())
        // The label must still be the like string, so the refused tap did not flip it.
        assertEquals(page.getString(R.string.voice_card_like), item().findViewById<TextView>(R.id.cardLike).text.toString())
        assertFalse((me.id to 8) in ApiServer.store.cardLikes)
    }
}
