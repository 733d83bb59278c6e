/*
 * Inflates a red-package tips layout into the row and, on each bind, wraps the message's tips
 * content in a SpannableStringBuilder and shows it with tappable links. The text is built on
 * Dispatchers.Default, and a child coroutine sets it on Dispatchers.Main. The outer job is passed
 * to track with this holder's lifecycle holder.
 */
package com.galleza.lovemoons.view_holder

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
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
import util.LifecycleHolder
import util.track

class GroupChatRedPackageTipsVH(itemView: View) : GroupChatViewHolder(itemView) {
    internal val lifeOwner = LifecycleHolder(itemView)
    lateinit var tips: TextView

    init {
        (itemView as? ViewGroup)?.also {
            View.inflate(it.context, R.layout.group_chat_red_package_tips, it)
            tips = itemView.findViewById(R.id.redPackageTips)
        }
    }

    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        val tipsContent = message.content_2.tipsContent
        // Build the tips text off the main thread (at most 300 ms), then show it on the main thread
        GlobalScope.launch(Dispatchers.Default) {
            // If building takes over 300 ms, withTimeout throws and the main-thread update never
            // runs.
            val ssb = withTimeout(300L) {
                SpannableStringBuilder(tipsContent.content)
            }
            launch(Dispatchers.Main) {
                this@GroupChatRedPackageTipsVH.tips.text = ssb
                // Without this movement method, clickable spans in the text would not react to
                // taps.
                this@GroupChatRedPackageTipsVH.tips.movementMethod = LinkMovementMethod.getInstance()
            }
        }.track(lifeOwner)
    }
}
