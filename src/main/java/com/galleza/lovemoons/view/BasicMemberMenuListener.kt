/*
 * Routes taps on a two-entry member bottom-sheet menu to the parent's dialog. Entry 0 runs
 * handleMemberOption for the holder, and entry 1 removes the member at the holder's
 * adapterPosition as read at tap time. The sheet is dismissed afterwards.
 */
package com.galleza.lovemoons.view

import android.content.DialogInterface

import com.galleza.common.ui.dialog.IkBottomSheetDialog

/** The menus of MemberMenuClickListener ([parent]) answer to it. */
typealias MemberMenuCallback = MemberMenuClickListener

internal class BasicMemberMenuListener(
        private val holder: FamilyGroupChatMemberListDialog.MemberViewHolder,
        private val parent: MemberMenuCallback
) : IkBottomSheetDialog.OnMenuClickListener {

    override fun onMenuClick(di: DialogInterface, i: Int) {
        // Any index other than 0 or 1 matches no branch, so the tap only closes the sheet.
        when (i) {
            0 -> parent.dialog.handleMemberOption(holder)
            1 -> parent.dialog.removeMemberAt(holder, holder.adapterPosition)
        }
        di.dismiss()
    }
}
