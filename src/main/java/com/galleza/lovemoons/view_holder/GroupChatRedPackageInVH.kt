/*
 * Binds another member's red packet row: a shortened message, an optional status line, and an
 * opened or unopened icon. The row also gets a tap listener built from the screen's actions.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean

import util.UiUtils

/** A red packet another member sent to the family chat; a tap opens it (the screen's action 64). */
class GroupChatRedPackageInVH(itemView: View) : GroupChatInComingViewHolder(itemView) {

    private val content: TextView = itemView.findViewById(R.id.redPackageContent)
    private val status: TextView = itemView.findViewById(R.id.redPackageStatus)
    private val img: ImageView = itemView.findViewById(R.id.redPackageImg)

    override fun bindContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.include_group_chat_red_package, content)
    }

    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        super.bind(message, actions)
        // The listener is rebuilt on every bind, so a recycled row acts on the message it now
        // shows, not an earlier one.
        chatContent.setOnClickListener(GroupChatRedPackageInVHClickListener(actions, message))
        val redPackContent = message.content_2.redPackContent
        content.text = UiUtils.formatContent(redPackContent.content, 9)
        status.text = redPackContent.statusContent
        // A blank status hides the line instead of leaving an empty gap; for example, "  " gives
        // GONE.
        status.visibility = if (redPackContent.statusContent.isNotBlank()) View.VISIBLE else View.GONE
        // hasGet() picks the opened icon; otherwise the unopened one is shown.
        img.setImageResource(if (redPackContent.hasGet()) R.mipmap.ic_red_package_open else R.mipmap.ic_red_package_unopen)
    }
}
