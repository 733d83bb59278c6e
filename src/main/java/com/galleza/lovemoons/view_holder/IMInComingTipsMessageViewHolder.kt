/*
 * Shows an incoming tip message by reusing the text-message holder and hiding its content frame,
 * financial, status, avatar and unread views. Binding then makes the error view tappable.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import com.galleza.lovemoons.bean.MessageBean
import util.dp

class IMInComingTipsMessageViewHolder(itemView: View): IMIncomingTextMessageViewHolder(itemView) {
    override fun buildContent(content: FrameLayout) {
        super.buildContent(content)
        content.visibility = View.GONE
        getFinancial().visibility = View.GONE
        status.visibility = View.GONE
        avatar.visibility = View.GONE
        getUnread().visibility = View.GONE
        // Adds a fixed 5dp between lines, and the multiplier of 1 leaves the font's own spacing
        // unscaled.
        error.setLineSpacing(5f.dp, 1f)
    }

    // the peer's tip (the server's notice under the chat) invites the peer to verify when tapped (action 64)
    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        super.bindMessage(message, actions)
        // Any listener the parent set on error is replaced here, and the tap does nothing when no
        // action is registered under 64.
        error.setOnClickListener { actions[64]?.invoke(message) }
        return this
    }
}
