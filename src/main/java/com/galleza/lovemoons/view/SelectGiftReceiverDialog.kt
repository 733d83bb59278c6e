package com.galleza.lovemoons.view

import android.app.Dialog
import android.content.Context
import com.galleza.lovemoons.GiftReceiverCallback
import com.quavatro.ingkee.common.plugin.model.UserModel

/** The picker of a gift's receivers among family [familyId]'s members; [callback] hears the members picked. */
internal class SelectGiftReceiverDialog(context: Context, val familyId: Int, val page: Int, val callback: GiftReceiverCallback) : Dialog(context) {

    /** The members picked when the picker opens. */
    val selectUsers = ArrayList<UserModel>()

    fun setSelectUsers(users: List<UserModel>) {
        selectUsers.clear()
        selectUsers.addAll(users)
    }
}
