package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean

/** A text message of the peer; a withdrawn one shows the withdrawn note instead. */
open class IMIncomingTextMessageViewHolder(itemView: View) : IMIncomingMessageViewHolder(itemView) {

    lateinit var text: TextView
    lateinit var delete: View

    override fun buildContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.message_list_incoming_text, content)
        text = content.findViewById(R.id.message_item_incoming_text)
        delete = content.findViewById(R.id.message_item_incoming_text_delete)
    }

    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        super.bindMessage(message, actions)
        text.visibility = if (message.isDel) View.GONE else View.VISIBLE
        delete.visibility = if (message.isDel) View.VISIBLE else View.GONE
        text.text = message.content_2.textContent.content
        return this
    }
}
