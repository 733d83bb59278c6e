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
import util.ViewLifeOwner
import util.bindLifeOwner

class GroupChatAnnounceVH(itemView: View) : GroupChatViewHolder(itemView) {

    internal val lifeOwner: ViewLifeOwner = ViewLifeOwner(itemView)

    lateinit var tips: TextView

    init {
        (itemView as? ViewGroup)?.apply {
            View.inflate(context, R.layout.group_chat_tips, this)
            tips = findViewById(R.id.groupChatError)
        }
    }

    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        val announceContent = message.content_2.announceContent

        // Build the announcement text off the main thread, then show it on the main thread.
        GlobalScope.launch(Dispatchers.Default) {

            val ssb = withTimeout(300) {
                val url = announceContent.url.toString()
                val builder = SpannableStringBuilder()
                builder.append(announceContent.title).append(" -- ")
                val start = builder.length
                builder.append(url)
                builder.setSpan(URLSpan(url), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder
            }

            launch(Dispatchers.Main) {
                tips.text = ssb
                tips.movementMethod = LinkMovementMethod.getInstance()
            }
        }.bindLifeOwner(lifeOwner)
    }
}
