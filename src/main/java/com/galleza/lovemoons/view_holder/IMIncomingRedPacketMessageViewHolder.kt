/*
 * Shows an incoming red-packet chat message by reusing the incoming text holder and swapping in
 * red-packet specifics. buildContent inflates the red-package layout and restyles the status image
 * as a red-packet icon. bindMessage runs the parent's binding, then overwrites the text and makes
 * the status icon visible and clickable.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.bindTo
import util.dp
import util.isFastClick

class IMIncomingRedPacketMessageViewHolder(itemView: View) : IMIncomingTextMessageViewHolder(itemView) {
    /**
     * The parent binds first, so the text it sets is replaced here with the red-packet content;
     * its returned holder is passed through.
     */
    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        val holder = super.bindMessage(message, actions)
        text.text = message.content_2.redPackContent.content
        status.visibility = View.VISIBLE
        status.setOnClickListener(StatusClickListener())
        return holder
    }

    override fun buildContent(content: FrameLayout) {
        // The text and delete lookups below rely on this layout being inflated into content first.
        View.inflate(itemView.context, R.layout.message_list_incoming_red_package, content)
        text = content.findViewById(R.id.message_item_incoming_text)
        delete = content.findViewById(R.id.message_item_incoming_text_delete)
        status.setPadding(1.5f.dp.toInt(), 1.5f.dp.toInt(), 1.5f.dp.toInt(), 1.5f.dp.toInt())
        (status.layoutParams as ConstraintLayout.LayoutParams).marginStart = 5.dp
        status.setImageResource(R.mipmap.icon_red_packets)
    }

    class StatusClickListener : View.OnClickListener {

        override fun onClick(view: View) {
            // Taps that isFastClick flags are ignored.
            if (view.isFastClick()) {
                return
            }
            val job = GlobalScope.launch(Dispatchers.Main) {
            }
            job.bindTo(view)
        }
    }
}
