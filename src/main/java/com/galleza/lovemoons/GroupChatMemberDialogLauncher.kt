/*
 * Waits briefly, then opens the family member list dialog for the activity's liveId, unless the
 * activity is finishing or destroyed, and routes the chosen member back through
 * GroupChatMemberSelected.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.view.FamilyGroupChatMemberListDialog
import kotlinx.coroutines.delay

class GroupChatMemberDialogLauncher(val watcher: GroupChatTextWatcher, val start: Int) {

    suspend fun show() {
        delay(100L)
        // The delay can outlast the screen, so a closing activity gets no dialog.
        if (watcher.activity.isFinishing || watcher.activity.isDestroyed) return
        val familyId = watcher.activity.viewModel.liveId
        FamilyGroupChatMemberListDialog(
            watcher.activity,
            familyId,
            GroupChatMemberSelected(this)
        ).showDialog()
    }
}
