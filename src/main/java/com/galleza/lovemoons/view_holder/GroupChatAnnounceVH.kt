/*
 * Shows a group-chat announcement as a tips line: the constructor inflates the tips layout into
 * the item view, and bind builds the highlighted text on a background dispatcher, then sets it on
 * the main thread with tappable links.
 */
package com.galleza.lovemoons.view_holder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import util.LifecycleHolder as ViewLifeOwner
import util.buildHighlightText
import util.track as bindLifeOwner

class GroupChatAnnounceVH(itemView: View) : GroupChatViewHolder(itemView) {

    internal val lifeOwner: ViewLifeOwner = ViewLifeOwner(itemView)

    lateinit var tips: TextView

    init {
        (itemView as? ViewGroup)?.apply {
            View.inflate(context, R.layout.group_chat_tips, this)
            // Requires itemView to be a ViewGroup, otherwise tips stays uninitialized and bind
            // fails when it sets the text.
            tips = findViewById(R.id.groupChatError)
        }
    }

    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        val announceContent = message.content_2.announceContent

        // Build the announcement text off the main thread, then show it on the main thread.
        GlobalScope.launch(Dispatchers.Default) {

            // If building takes over 300 ms, withTimeout cancels the coroutine and the text is
            // left unchanged.
            val ssb = withTimeout(300) {
                // the announcement's text with its highlighted (linked) parts
                announceContent.content.buildHighlightText(announceContent.highlights)
            }

            launch(Dispatchers.Main) {
                tips.text = ssb
                // Without LinkMovementMethod the highlighted link spans would not respond to taps.
                tips.movementMethod = LinkMovementMethod.getInstance()
            }
        }.bindLifeOwner(lifeOwner)
    }
}
