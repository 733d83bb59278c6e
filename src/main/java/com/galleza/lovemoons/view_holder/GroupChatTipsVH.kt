package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean
import util.LifecycleHolder

/** A centred line of the group chat (group_chat_tips): a notice of the group rather than a member's message. */
open class GroupChatTipsVH(itemView: View) : GroupChatViewHolder(itemView) {

    internal val lifeOwner = LifecycleHolder(itemView)

    val tips: TextView

    init {
        (itemView as? ViewGroup)?.let { View.inflate(it.context, R.layout.group_chat_tips, it) }
        tips = itemView.findViewById(R.id.groupChatError)
    }

    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        tips.text = message.content_2.tipsContent.content
    }
}
