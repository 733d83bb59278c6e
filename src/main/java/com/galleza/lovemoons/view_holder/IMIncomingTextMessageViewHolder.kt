/*
 * Binds the peer's text row: a deleted message swaps the text for the delete note, while a live
 * one shows its plain content at once. When a live message has highlights or more than one leading
 * entry, a main-scope coroutine replaces that text with highlighted text and puts the leading
 * picture before it. The coroutine is kept in spans and cancelled on rebind and on unbind, so a
 * recycled row gets no spans from an earlier message.
 */
package com.galleza.lovemoons.view_holder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A text message of the peer; a withdrawn one shows the withdrawn note instead. A text with highlights shows
 * them (links open where they point: IMIncomingTextMessageSsb, ...BindMessageText), with its leading picture
 * before it (...BindMessageSpan).
 */
open class IMIncomingTextMessageViewHolder(itemView: View) : IMIncomingMessageViewHolder(itemView) {

    lateinit var text: TextView
    lateinit var delete: View
    /**
     * Holds the span coroutine of the current bind, or null when none was started.
     */
    private var spans: Job? = null

    override fun buildContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.message_list_incoming_text, content)
        text = content.findViewById(R.id.message_item_incoming_text)
        delete = content.findViewById(R.id.message_item_incoming_text_delete)
    }

    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        super.bindMessage(message, actions)
        text.visibility = if (message.isDel) View.GONE else View.VISIBLE
        delete.visibility = if (message.isDel) View.VISIBLE else View.GONE
        val textContent = message.content_2.textContent
        // Plain text is set first so the row is readable while the spans are computed.
        text.text = textContent.content
        spans?.cancel()
        // The picture step needs leading.size > 1, so a message with a single leading entry loads
        // no picture.
        if (!message.isDel && (textContent.highlightContent.isNotEmpty() || textContent.leading.size > 1)) {
            spans = MainScope().launch {
                // Highlights are set before the picture step, so the picture is put before the
                // highlighted text rather than being overwritten by it.
                if (textContent.highlightContent.isNotEmpty()) setMessageText(computeHighlightedText(message, textContent))
                if (textContent.leading.size > 1) loadImageSpan(this@IMIncomingTextMessageViewHolder, textContent)
            }
        }
        return this
    }

    override fun unbindContent() {
        spans?.cancel()
    }
}

/** The text's leading picture, put before the text (IMIncomingTextMessageBindMessageSpan's loadImageSpan). */
internal fun showImageSpan(holder: IMIncomingTextMessageViewHolder, span: ImageSpan?) {
    // A null span leaves the text unchanged.
    span ?: return
    // A single placeholder space carries the ImageSpan over indexes 0 to 1, and the current text,
    // highlights included, is appended after it.
    holder.text.text = SpannableStringBuilder(" ").apply { setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }.append(holder.text.text)
}
