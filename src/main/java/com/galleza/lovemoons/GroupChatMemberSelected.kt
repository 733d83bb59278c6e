/*
 * Handles a member picked in the dialog: deletes the one character at the launcher's start offset
 * from the chat input, then hands the member to the activity.
 */
package com.galleza.lovemoons

import androidx.appcompat.widget.AppCompatEditText
import com.quavatro.ingkee.common.plugin.model.UserModel

class GroupChatMemberSelected(private val launcher: GroupChatMemberDialogLauncher) : (UserModel) -> Unit {

    override fun invoke(model: UserModel) {
        val content = launcher.watcher.activity.findViewById<AppCompatEditText>(R.id.groupChatText).text ?: return
        // The text may have shrunk since the trigger was typed, and then start would fall outside
        // it.
        if (content.length <= launcher.start) return
        // Remove the trigger character before handing the chosen member to the activity
        content.delete(launcher.start, launcher.start + 1)
        FamilyGroupChatActivity.onMemberSelected(launcher.watcher.activity, model)
    }
}
