/*
 * Declares an abstract holder whose bind override has an empty body, so the parent bind is never
 * called.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import com.galleza.lovemoons.bean.GroupChatBean

abstract class GroupChatInOutViewHolder(itemView: View) : GroupChatViewHolder(itemView){
    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean)->Unit>) {

    }
}
