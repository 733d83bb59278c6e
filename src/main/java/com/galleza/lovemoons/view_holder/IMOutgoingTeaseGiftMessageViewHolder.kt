/*
 * Shows an outgoing tease gift message on top of the outgoing text layout, pointing text and
 * delete at their views and reshaping the status icon. buildContent must run before bindMessage,
 * which binds through the parent first and then overrides the status click and image.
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

import util.ClickGuard as ClickUtils
import util.DisplayUtils
import util.JobBinder as JobUtils

class IMOutgoingTeaseGiftMessageViewHolder(itemView: View) : IMOutgoingTextMessageViewHolder(itemView) {
    override fun buildContent(content: FrameLayout) {
        super.buildContent(content)
        text = content.findViewById(R.id.message_item_outgoing_text)
        delete = content.findViewById(R.id.message_item_outgoing_text_delete)

        // The cast assumes status sits in a ConstraintLayout; any other parent throws
        // ClassCastException.
        status.setPadding(DisplayUtils.dpToPx(1), DisplayUtils.dpToPx(1), DisplayUtils.dpToPx(1), DisplayUtils.dpToPx(1))
        (status.layoutParams as ConstraintLayout.LayoutParams).setMarginEnd(DisplayUtils.dpToPx(7))
    }

    override fun bindMessage(message: MessageBean, actions: SparseArray<Function1<MessageBean, Unit>>): IMMessageViewHolder {
        // The parent binds first, so the status changes below replace whatever it set.
        val holder = super.bindMessage(message, actions)

        status.setOnClickListener {
            // Ignore clicks the guard rejects
            if (ClickUtils.isRepeatedClick(it)) return@setOnClickListener
            val job = GlobalScope.launch(Dispatchers.Main) {
            }
            JobUtils.bindToView(job, it)
        }

        // financialFlag 0 shows the unread icon, 1 the read icon, and any other value, such as 2
        // or -1, the unreply icon.
        status.setImageResource(when(message.financialFlag) {
            0 -> {
                R.mipmap.icon_tease_gift_unread
            }
            1 -> {
                R.mipmap.icon_tease_gift_read
            }
            else -> {
                R.mipmap.icon_tease_gift_unreply
            }
        })
        status.visibility = View.VISIBLE

        return holder
    }
}
