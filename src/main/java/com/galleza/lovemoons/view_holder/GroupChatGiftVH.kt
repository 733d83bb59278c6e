package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean

/** A gift sent in the family group chat, by the user: the gift's name and its count. */
class GroupChatGiftOutVH(itemView: View) : GroupChatOutGoingViewHolder(itemView) {

    private val text: TextView = itemView.findViewById(R.id.groupChatTexts)

    override fun bindContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.include_group_chat_incoming_text, content)
    }

    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        super.bind(message, actions)
        showGift(text, message)
    }
}

/** A gift sent in the family group chat by another member. */
class GroupChatGiftInVH(itemView: View) : GroupChatInComingViewHolder(itemView) {

    private val text: TextView = itemView.findViewById(R.id.groupChatTexts)

    override fun bindContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.include_group_chat_incoming_text, content)
    }

    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        super.bind(message, actions)
        showGift(text, message)
    }
}

/** The gift's name and its count. */
private fun showGift(text: TextView, message: GroupChatBean) {
    val gift = message.content_2.giftContent
    text.text = "${gift.giftName} x${gift.giftNum}"
}
