/*
 * Shows an outgoing tips message by hiding the inherited content, status and avatar views, leaving
 * the error view with 5dp extra line spacing.
 */
package com.galleza.lovemoons.view_holder

import android.view.View
import android.widget.FrameLayout

import util.DisplayUtils

class IMOutgoingTipsMessageViewHolder(itemView: View) : IMOutgoingTextMessageViewHolder(itemView) {
    override fun buildContent(content: FrameLayout) {
        super.buildContent(content)
        content.visibility = View.GONE
        status.visibility = View.GONE
        avatar.visibility = View.GONE
        error.setLineSpacing(DisplayUtils.dpToPxFloat(5f), 1f)
    }
}
