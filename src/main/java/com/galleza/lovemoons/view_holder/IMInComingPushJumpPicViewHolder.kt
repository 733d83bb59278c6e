/*
 * Shows an incoming push message as a full-width card with a picture, title, body and jump text
 * inside the content frame that the base holder provides. buildContent inflates the card layout
 * into that frame. bindMessage removes the side margins, padding and frame background, loads the
 * picture, and fills the three texts in a main-thread coroutine. It then hands off to the base
 * bind.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import util.buildHighlightText

class IMInComingPushJumpPicViewHolder(
    itemView: View,

    ) : IMNoSourceViewHolder(itemView) {

    override fun buildContent(content: FrameLayout) {
        // Zero padding lets the inflated card fill the frame edge to edge.
        content.setPadding(0, 0, 0, 0)
        View.inflate(itemView.context, R.layout.message_list_push_pic, content)
    }

    override fun bindMessage(
        message: MessageBean,
        actions: SparseArray<(MessageBean) -> Unit>
    ): IMMessageViewHolder {
        val data = message.content_2.pushJumpContent
        itemView.layoutParams.let {
            // This cast expects MarginLayoutParams; any other params type throws
            // ClassCastException.
            val margin = it as ViewGroup.MarginLayoutParams
            margin.marginStart = 0
            margin.marginEnd = 0
            // Assigning layoutParams back makes the view pick up the changed margins.
            itemView.layoutParams = it
        }
        itemView.setPadding(0, itemView.paddingTop, 0, itemView.paddingBottom)
        content.background = null
        val image = content.findViewById<SafetySimpleDraweeView>(R.id.messagePushImg)
        image.setImageURI(data.pic)

        // Each highlighted text is built off the bind call and may take at most 300 ms.
        MainScope().launch {
            val title = content.findViewById<TextView>(R.id.messagePushTitle)
            // A timeout cancels the whole coroutine silently, so fields after the slow one keep
            // their previous text.
            title.text = withTimeout(300) {
                data.title.buildHighlightText(data.titleHighlights)
            }
            val push = content.findViewById<TextView>(R.id.messagePushContent)
            push.text = withTimeout(300) {
                data.content.buildHighlightText(data.contentHighlights)
            }
            val button = content.findViewById<TextView>(R.id.messagePushJumpText)
            button.text = withTimeout(300) {
                data.jumpText.buildHighlightText(data.jumpTextHighlights)
            }
        }

        // The base bind runs right away, so the texts may be set after it returns.
        return super.bindMessage(message, actions)
    }
}
