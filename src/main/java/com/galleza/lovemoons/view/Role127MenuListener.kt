/*
 * Routes taps on a three-entry member bottom-sheet menu to the parent's dialog. Entry 0 sets role
 * 127, entry 1 runs handleMemberOption, and entry 2 removes the member at the holder's current
 * adapterPosition. Every tap then dismisses the sheet.
 */
package com.galleza.lovemoons.view

import android.content.DialogInterface

import com.galleza.common.ui.dialog.IkBottomSheetDialog

internal class Role127MenuListener(
        private val holder: FamilyGroupChatMemberListDialog.MemberViewHolder,
        private val parent: MemberMenuCallback
) : IkBottomSheetDialog.OnMenuClickListener {

    override fun onMenuClick(di: DialogInterface, i: Int) {
        when (i) {
            0 -> parent.dialog.changeMemberRole(holder, 127)
            1 -> parent.dialog.handleMemberOption(holder)
            2 -> parent.dialog.removeMemberAt(holder, holder.adapterPosition)
        }
        di.dismiss()
    }
}
