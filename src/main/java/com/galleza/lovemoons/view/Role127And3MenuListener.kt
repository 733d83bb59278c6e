package com.galleza.lovemoons.view

import android.content.DialogInterface

import com.galleza.common.ui.dialog.IkBottomSheetDialog

internal class Role127And3MenuListener(
        private val holder: FamilyGroupChatMemberListDialog.MemberViewHolder,
        private val parent: MemberMenuCallback
) : IkBottomSheetDialog.OnItemClickListener {

    override fun onItemClick(di: DialogInterface, i: Int) {
        when (i) {
            0 -> parent.owner.item.owner.changeMemberRole(parent.owner.holder, 127)
            1 -> parent.owner.item.owner.changeMemberRole(parent.owner.holder, 3)
            2 -> parent.owner.item.owner.handleMemberOption(parent.owner.holder)
            3 -> parent.owner.item.owner.removeMemberAt(parent.owner.holder, holder.adapterPosition)
        }
        di.dismiss()
    }
}
