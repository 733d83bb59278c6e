/*
 * Binds an incoming group chat text message into a recycled list row. The base class binds first;
 * this class then picks the bubble style and top margin from isVip and fills in the text. For
 * legal messages, the highlighted text is built on a background dispatcher and posted back to the
 * main thread. Illegal messages show the delete label and an empty text instead.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import util.buildHighlightText
import util.defaultHighlightAction
import util.track
import util.dp as topPixels

class GroupChatTextInVH(itemView: View) : GroupChatInComingViewHolder(itemView) {

    private val textRoot: FrameLayout = itemView.findViewById(R.id.groupTextRoot)
    private val text: TextView = itemView.findViewById(R.id.groupChatTexts)
    private val del: TextView = itemView.findViewById(R.id.groupChatTextDelete)

    /**
     * Inflates the incoming text layout into the container the base class supplies; the fields
     * above look up views from this layout.
     */
    override fun bindContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.include_group_chat_incoming_text, content)
    }

    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        super.bind(message, actions)
        if (!message.isIllegal()) {
            // Each branch sets the margin and the backgrounds of both views, so a recycled row
            // never keeps the other branch's bubble.
            if (!isVip) {
                (chatContent.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(leftMargin, 25.topPixels, rightMargin, bottomMargin)
                }
                text.background = null
                textRoot.setBackgroundResource(R.drawable.message_item_incoming)
            } else {
                (chatContent.layoutParams as ViewGroup.MarginLayoutParams)
                        .apply {
                            setMargins(
                                leftMargin,
                                12.topPixels,
                                rightMargin,
                                bottomMargin
                            )
                        }
                text.setBackgroundResource(R.drawable.ic_group_message_vip_in)
                textRoot.background = null
            }

            // Reset because the illegal branch makes this label visible on rows that may be
            // reused.
            del.visibility = View.GONE

            val textContent = message.content_2.textContent
            // Build the highlighted text off the main thread, then show it on the main thread.
            GlobalScope.launch(Dispatchers.Default) {
                // If building takes longer than 300 ms, withTimeout cancels this coroutine and the
                // text is not set.
                val ssb = withTimeout(300) {
                    buildHighlightText(textContent.content, textContent.highlights, defaultHighlightAction)
                }
                // Views may only be changed on the main thread, so the result is handed back
                // there.
                launch(Dispatchers.Main) { text.text = ssb }
            }.track(lifeOwner)
        } else {
            del.visibility = View.VISIBLE
            // Clears any text left over from an earlier bind of this row.
            text.text = ""
        }
    }
}
