/*
 * Covers family chat features on a chat opened with openFamilyChat: the "@" member picker and
 * emoji board, whose combined text and mention list must reach the server, the mute notice for a
 * member whose mute ends 30 minutes ahead, and the join application a non-member sends from the
 * chat. State is set and read directly on the store and on the family object serverFamily returns.
 */
package com.galleza.lovemoons

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.galleza.common.ui.dialog.IkAlertDialog
import common.formatForbidMsgDuration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The family chat's extras: a member named with "@" goes to the server with the message, the emoji board writes
 * into the text box, a muted member sees how long the mute lasts, and a visitor applies to join from the chat.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyChatMentionTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aMentionedMemberAndAnEmojiGoToTheServer() {
        val me = serverUser("Ada")
        val bo = serverUser("Bo")
        val f = serverFamily("Night Owls", me, bo)
        signIn(me)
        val chat = openFamilyChat(f.id)
        val input = chat.findViewById<AppCompatEditText>(R.id.groupChatText)
        input.setText("@")
        // The picker is shown directly through GroupChatMemberDialogLauncher, inside runBlocking
        // so the call completes before the dialog is looked up.
        runBlocking { GroupChatMemberDialogLauncher(GroupChatTextWatcher(chat), 0).show() }
        val members = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.familyMemberList)
        // Both members, Ada and Bo, must be listed before a row is chosen.
        waitUntil { members.adapter!!.itemCount == 2 }
        (0 until 2).map { members.row(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.familyMemberNick).text.toString() == "Bo" }.performClick()

        val board = chat.findViewById<ViewGroup>(R.id.groupChatEmojiView)
        chat.findViewById<View>(R.id.groupChatEmoji).performClick()
        assertEquals(View.VISIBLE, board.visibility)
        // The cursor goes to the end so emoji land after the inserted mention.
        input.setSelection(input.length())
        board.getChildAt(1).performClick()
        board.getChildAt(0).performClick()
        // The expected text below keeps only child 1's face, so the taps on child 0 and then the
        // last child together leave nothing behind.
        board.getChildAt(board.childCount - 1).performClick()
        val face = (board.getChildAt(1) as TextView).text.toString()
        chat.findViewById<TextView>(R.id.groupChatSubmit).performClick()

        waitUntil { store.groupMessages.size == 1 }
        // The message's refs carry Bo's id, the member picked from the list.
        assertEquals(listOf(bo.id), store.groupMessages.last().refs)
        assertEquals("@Bo $face", store.groupMessages.last().content!!.asJsonObject
            .getAsJsonObject("text_content").get("content").asString)
    }

    @Test
    fun aMutedMemberSeesHowLongTheMuteLasts() {
        val owner = serverUser("Ada")
        val me = serverUser("Bo")
        val f = serverFamily("Night Owls", owner, me)
        // The mute ends 30 minutes (1,800,000 ms) after the store's current time.
        f.forbidden[me.id] = store.now() + 30 * 60_000L
        signIn(me)
        val chat = openFamilyChat(f.id)
        val forbid = chat.findViewById<TextView>(R.id.groupChatForbid)
        waitUntil { forbid.visibility == View.VISIBLE }
        val left = forbid.text.toString()
        // 1800 seconds less up to 3 for elapsed test time gives 1797 to 1800; the shown text must
        // equal one of their formatForbidMsgDuration forms, and is itself the failure message.
        assertTrue(left, left in (1797..1800).map { formatForbidMsgDuration(it) })
    }

    @Test
    fun aVisitorAppliesToJoinFromTheChat() {
        val f = serverFamily("Night Owls", serverUser("Ada"))
        val me = signIn(serverUser("Cy"))
        val chat = openFamilyChat(f.id)
        val apply = chat.findViewById<View>(R.id.groupChatApplyLayout)
        // The apply bar shows only for a user who is not a member, as Cy is here.
        waitUntil { apply.visibility == View.VISIBLE }
        chat.findViewById<View>(R.id.groupChatApply).performClick()
        val dialog = ShadowDialog.getLatestDialog() as IkAlertDialog
        (dialog.findViewById<ViewGroup>(R.id.custom).getChildAt(0) as EditText).setText("Let me in")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Passes once Cy's application is in the family's applies and the apply bar has hidden.
        waitUntil { me.id in f.applies && apply.visibility == View.GONE }
    }
}
