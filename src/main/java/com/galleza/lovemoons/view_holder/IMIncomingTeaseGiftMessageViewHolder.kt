/*
 * Extends the incoming text message row to show tease gifts: binding runs the parent's text
 * binding, then makes the status icon a visible, clickable gift marker picked by the message's
 * financial flag, and layout setup swaps in the incoming text and delete views and spaces the
 * icon.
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

class IMIncomingTeaseGiftMessageViewHolder(itemView: View) : IMIncomingTextMessageViewHolder(itemView) {
    override fun bindMessage(message: MessageBean, actions: SparseArray<Function1<MessageBean, Unit>>): IMMessageViewHolder {
        // The parent binds the text first; its returned holder is passed back unchanged after the
        // status icon is set up.
        val vh = super.bindMessage(message, actions)
        status.apply {
            setOnClickListener { view ->
                if (ClickUtils.shouldIgnoreClick(view)) {
                    return@setOnClickListener
                }
                val job = GlobalScope.launch(Dispatchers.Main) {
                    // Nothing to run; the job is only bound to the clicked view.
                }
                JobUtils.bindToView(job, view)
            }
            setImageResource(
                when (message.financialFlag) {
                    0 -> R.mipmap.icon_tease_gift_unread
                    1 -> R.mipmap.icon_tease_gift_read
                    else -> R.mipmap.icon_tease_gift_unreply
                }
            )
            // Every flag value maps to an icon, so the marker is shown on every bind.
            visibility = View.VISIBLE
        }
        return vh
    }

    override fun buildContent(content: FrameLayout) {
        super.buildContent(content)
        // These lookups point the text and delete fields at the incoming layout's views.
        text = content.findViewById(R.id.message_item_incoming_text)
        delete = content.findViewById(R.id.message_item_incoming_text_delete)
        status.apply {
            // One dp is converted to pixels for each side.
            setPadding(DisplayUtils.dpToPx(1), DisplayUtils.dpToPx(1), DisplayUtils.dpToPx(1), DisplayUtils.dpToPx(1))
        }
        (status.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The cast requires status to sit in a ConstraintLayout; other layout params would
            // throw ClassCastException.
            marginStart = DisplayUtils.dpToPx(7)
        }
    }
}
