package com.galleza.lovemoons.view_holder

import android.view.View
import android.widget.FrameLayout
import util.dp

class IMInComingTipsMessageViewHolder(itemView: View): IMIncomingTextMessageViewHolder(itemView) {
    override fun buildContent(content: FrameLayout) {
        super.buildContent(content)
        content.visibility = View.GONE
        getFinancial().visibility = View.GONE
        status.visibility = View.GONE
        avatar.visibility = View.GONE
        getUnread().visibility = View.GONE
        error.setLineSpacing(5f.dp, 1f)
    }
}
