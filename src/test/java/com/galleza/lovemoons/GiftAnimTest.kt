/*
 * Seeds one text message from Noor to Ada and a session in each direction, then opens the only
 * conversation on the home screen's message tab. From the chat's gift wall it sends a heart. The
 * test passes once the SpineControlView's first child is a SpineRenderer.Stage whose animation
 * text contains the heart's name.
 */
package com.galleza.lovemoons

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.view.SpineControlView
import com.google.gson.JsonParser
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ApiStore
import support.SpineRenderer

/** A gift sent in the 1-to-1 chat (reached from the home screen's message tab) plays its animation package over the chat. */
@RunWith(RobolectricTestRunner::class)
class GiftAnimTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aGiftSentInTheChatPlaysItsAnimationPackage() {
        val me = signIn(serverUser("Ada").apply { gold = 120 })
        val peer = serverUser("Noor")
        stored {
            messages.add(ApiStore.Message(newId(), peer.id, me.id, 1, JsonParser.parseString("""{"text_content":{"content":"hi"}}"""), 0, now()))
            // Both sessions get a current updateTime and a new versionId, so each direction of the
            // pair has an up-to-date session record.
            listOf(me to peer, peer to me).forEach { (a, b) -> session(a.id, b.id).apply { updateTime = now(); versionId = newVersion() } }
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_tab_message).performClick()
        val list = home.findViewById<RecyclerView>(R.id.messageConversationList)
        waitUntil("the conversation") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        val chat = Robolectric.buildActivity(IMMessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val wall = chat.openGiftWall()
        waitUntil("the gift wall") { "heart" in wall.texts() }
        wall.giftCell("heart").performClick()
        chat.findViewById<View>(R.id.giftWallSend).performClick()
        val spine = chat.findViewById<SpineControlView>(R.id.imGiftSpine)
        // A child of another type, or no animation yet, gives an empty string, so the check keeps
        // failing until the stage plays the heart.
        waitUntil("the gift's animation") { "\"name\":\"heart\"" in ((spine.getChildAt(0) as? SpineRenderer.Stage)?.animation ?: "") }
    }
}
