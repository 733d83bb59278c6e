/*
 * Drives the home screen's discover page against ApiServer.store, whose new-user package starts at
 * 5, 2 and 1. Before each check the counts view is clicked, and its text is compared with
 * R.string.free_counts formatted from the expected numbers. A voice match placed and hung up takes
 * the second number from 2 to 1. A message sent from the discover list's chat takes the first
 * number from 5 to 4.
 */
package com.galleza.lovemoons

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import com.quavatro.ingkee.common.plugin.model.UserModel
import common.UserManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer

/**
 * The free messages, voice calls and video calls of the new-user package: the discover screen shows what is left
 * (discover/DiscoverClickListener), and a call placed or a message sent is spent from it.
 */
@RunWith(RobolectricTestRunner::class)
class FreeCountsTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theDiscoverScreenShowsTheFreeCountsAndACallAndAMessageSpendThem() {
        ApiServer.store.newUserPackage = intArrayOf(5, 2, 1)
        val me = signIn(serverUser("Me").also { it.gender = 1 })
        // The local UserManager record copies the server user's id, gender and nick, so the app's
        // own signed-in user matches the store.
        UserManager.getInstance().saveUser(UserModel().apply { id = me.id; gender = 1; nick = "Me" })
        val bob = serverUser("Bob")
        // Bob is queued for voice matching before the match button is pressed, and the store is
        // locked while the set changes.
        synchronized(ApiServer.store) { ApiServer.store.voiceWaiting.add(bob.id) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*o.PermissionUtils.STORAGE_AUDIO)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.hallDiscover).performClick()
        // Idling the main looper runs the work the tab click posted before any discover view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val counts = home.findViewById<TextView>(R.id.discoverFreeCounts)
        counts.performClick()
        waitUntil("the free counts") { counts.text == home.getString(R.string.free_counts, 5, 2, 1) }

        // a voice match call is placed: one free voice call is spent
        home.findViewById<View>(R.id.discoverMatchVoice).performClick()
        // Peeking leaves the started intent in place; nextStartedActivity then takes it to build
        // the call screen.
        waitUntil("the call screen") { shadowOf(home).peekNextStartedActivity() != null }
        val callScreen = Robolectric.buildActivity(VideoLinkOne2OneActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val call = callScreen.get()
        waitUntil("the call rings") { call.findViewById<TextView>(R.id.linkStatus).text == call.getString(R.string.link_calling) }
        call.findViewById<View>(R.id.linkHangUp).performClick()
        waitUntil("the call ends") { call.isFinishing }
        // Pause, stop and destroy tear the call screen down before the counts are asked for again.
        callScreen.pause().stop().destroy()
        click(counts)
        waitUntil("a voice call spent") { counts.text == home.getString(R.string.free_counts, 5, 1, 1) }

        // a message sent from the list's chat: one free message is spent
        val list = home.findViewById<RecyclerView>(R.id.discoverList)
        waitUntil("the recommended users") { list.laidOut().childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.discoverItemChat).performClick()
        waitUntil("the chat") { shadowOf(home).peekNextStartedActivity() != null }
        val chat = Robolectric.buildActivity(IMMessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        chat.findViewById<EditText>(R.id.imMessageInput).setText("hello Bob")
        chat.findViewById<TextView>(R.id.imMessageSend).performClick()
        // The send counts as done once the store holds any message from me to Bob.
        waitUntil("the message sent") { stored { messages.any { it.from == me.id && it.to == bob.id } } }
        click(counts)
        waitUntil("a message spent") { counts.text == home.getString(R.string.free_counts, 4, 1, 1) }
        assertEquals(home.getString(R.string.free_counts, 4, 1, 1), counts.text)
    }
}
