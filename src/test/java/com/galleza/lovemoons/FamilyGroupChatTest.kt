/*
 * Covers a family's page, joining it and its group chat. Each test builds users and a family in
 * the store, signs in, opens the page or the chat and waits for server-fed views to fill before
 * asserting. Writes made through the UI are then checked in the store: applies for a join request,
 * groupMessages for a sent text. The last test calls the chat's member picker directly, without
 * typing into the box.
 */
package com.galleza.lovemoons

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.galleza.common.ui.dialog.IkAlertDialog
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.ApiStore
import stubs.FamilyRoutes

/**
 * The family jobs against the API server: a family's page (FamilyDetailActivity.start, as the rank list and the web
 * bridge open it), applying to join from it, its group chat (the group's messages, a text sent), and the member
 * list that the chat's text box opens.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyGroupChatTest {

    /**
     * JUnit finds the rule through the getter this annotation target puts it on.
     */
    @get:Rule
    val server = ApiServerRule()

    /**
     * Wraps serverFamily to add a notice, so the page has one to show.
     */
    private fun family(name: String, owner: ApiStore.User, vararg members: ApiStore.User) =
        serverFamily(name, owner, *members).apply { notice = "Stars after midnight" }

    @Test
    fun familyPageShowsTheServersFamily() {
        val owner = serverUser("Ada")
        val f = family("Night Owls", owner, serverUser("Bo"))
        signIn(owner)

        val page = openFamilyPage(f.id)
        val name = page.findViewById<TextView>(R.id.familyDetailName)
        // The name fills only after the server answers; the empty check is what the wait relies
        // on.
        waitUntil { name.text.isNotEmpty() }
        assertEquals("Night Owls", name.text.toString())
        assertEquals("Stars after midnight", page.findViewById<TextView>(R.id.familyDetailNotice).text.toString())
        // Two members, Ada and Bo, formatted through the same string resource the page uses.
        assertEquals(page.getString(R.string.family_detail_members, 2), page.findViewById<TextView>(R.id.familyDetailMembers).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.familyDetailChat).visibility)
    }

    @Test
    fun applyingToJoinFromTheFamilyPageReachesTheServer() {
        // Cy is not in this family, so the page offers to join.
        val f = family("Night Owls", serverUser("Ada"))
        val me = serverUser("Cy")
        signIn(me)

        val page = openFamilyPage(f.id)
        val join = page.findViewById<View>(R.id.familyDetailJoin)
        waitUntil { join.visibility == View.VISIBLE }
        join.performClick()
        val dialog = ShadowDialog.getLatestDialog() as IkAlertDialog
        assertTrue(dialog.isShowing)
        (dialog.findViewById<ViewGroup>(R.id.custom).getChildAt(0) as EditText).setText("Hi all")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Waits for both the recorded application and the hidden join button, since they are
        // updated at different times.
        waitUntil { me.id in f.applies && join.visibility == View.GONE }
        assertTrue(me.id in f.applies)
        assertFalse(dialog.isShowing)
        assertEquals(View.GONE, join.visibility)
        // Applying does not make Cy a member, so the chat entry stays hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.familyDetailChat).visibility)
    }

    @Test
    fun familyChatShowsTheGroupsMessagesAndSendsAText() {
        val other = serverUser("Bo")
        val me = serverUser("Ada")
        val f = family("Night Owls", me, other)
        // Adds Bo's minute-old text straight to the store, as type 1 with a text_content body.
        store.groupMessages.add(ApiStore.GroupMessage(store.newId(), f.id, other.id, 1,
            JsonParser.parseString("""{"text_content":{"content":"Anyone awake?"}}"""), emptyList(), store.now() - 60_000, store.newVersion()))
        signIn(me)

        val chat = openFamilyChat(f.id)
        val list = chat.findViewById<RecyclerView>(R.id.groupChatContent)
        // Waits until the row's text is bound, not only until it is counted.
        waitUntil { list.adapter!!.itemCount == 1 && list.row(0)?.itemView?.findViewById<TextView>(R.id.groupChatTexts)?.text?.isNotEmpty() == true }
        assertEquals("GroupChatTextInVH", list.row(0)!!.javaClass.simpleName)
        assertEquals("Anyone awake?", list.row(0)!!.itemView.findViewById<TextView>(R.id.groupChatTexts).text.toString())

        chat.findViewById<AppCompatEditText>(R.id.groupChatText).setText("Hello owls")
        chat.findViewById<TextView>(R.id.groupChatSubmit).performClick()

        // A second stored message means the typed text reached the server.
        waitUntil { store.groupMessages.size == 2 }
        val sent = store.groupMessages.last()
        assertEquals(me.id, sent.from)
        assertEquals("Hello owls", sent.content!!.asJsonObject.getAsJsonObject("text_content").get("content").asString)
        // My own text binds at position 1 as the outgoing text row.
        waitUntil { list.adapter!!.itemCount == 2 && list.row(1)?.javaClass?.simpleName == "GroupChatTextOutVH" &&
            list.row(1)!!.itemView.findViewById<TextView>(R.id.groupChatTexts).text.isNotEmpty() }
        assertEquals("Hello owls", list.row(1)!!.itemView.findViewById<TextView>(R.id.groupChatTexts).text.toString())
        // The input box is cleared once the send succeeds.
        assertEquals("", chat.findViewById<AppCompatEditText>(R.id.groupChatText).text.toString())
    }

    @Test
    fun memberListOfTheChatNamesAPickedMember() {
        val me = serverUser("Ada")
        val f = family("Night Owls", me, serverUser("Bo"))
        signIn(me)
        val chat = openFamilyChat(f.id)
        val input = chat.findViewById<AppCompatEditText>(R.id.groupChatText)
        input.setText("@")

        // what the text box's watcher does when the member trigger is typed at 0
        runBlocking { GroupChatMemberDialogLauncher(GroupChatTextWatcher(chat), 0).show() }
        // The member picker is the latest dialog after show() returns.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val members = dialog.findViewById<RecyclerView>(R.id.familyMemberList)
        waitUntil { members.adapter!!.itemCount == 2 }
        val nicks = (0 until 2).map { members.row(it)!!.itemView.findViewById<TextView>(R.id.familyMemberNick).text.toString() }
        // Compared as a set, since the test does not rely on the list's order.
        assertEquals(setOf("Ada", "Bo"), nicks.toSet())

        // Taps Bo's row at whatever position his nickname was found.
        members.row(nicks.indexOf("Bo"))!!.itemView.performClick()
        assertFalse(dialog.isShowing)
        // The typed "@" is followed by the picked nickname and a space: "@" + "Bo" + " " = "@Bo ".
        assertEquals("@Bo ", input.text.toString())
    }
}
