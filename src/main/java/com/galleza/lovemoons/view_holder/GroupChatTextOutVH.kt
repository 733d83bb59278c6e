/*
 * Binds the user's own text row. An illegal message shows only the delete marker with empty text.
 * Any other message gets its highlighted text built in a coroutine, which then reaches showText.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.track

/** The user's own text message in the family group chat. */
class GroupChatTextOutVH(itemView: View) : GroupChatOutGoingViewHolder(itemView) {

    private val text: TextView = itemView.findViewById(R.id.groupChatTexts)
    private val del: TextView = itemView.findViewById(R.id.groupChatTextDelete)

    override fun bindContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.include_group_chat_incoming_text, content)
    }

    override fun bind(m: GroupChatBean, actions: SparseArray<(m: GroupChatBean) -> Unit>) {
        super.bind(m, actions)
        if (m.isIllegal()) {
            del.visibility = View.VISIBLE
            // The text is cleared so that a recycled row keeps no words from an earlier message.
            text.text = ""
            return
        }
        del.visibility = View.GONE
        // The task's steps, GroupChatTextOutVHTextBuilder and GroupChatTextOutVHTextShow, build
        // the highlighted text and pass it back through showText. The job is tracked with
        // lifeOwner.
        GlobalScope.launch(Dispatchers.Default, block = GroupChatTextOutVHTextTask(this, m.content_2.textContent)).track(lifeOwner)
    }

    /**
     * GroupChatTextOutVHTextShow calls this with the built text.
     */
    internal fun showText(msg: CharSequence) {
        text.text = msg
    }
}
