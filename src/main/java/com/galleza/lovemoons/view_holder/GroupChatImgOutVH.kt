/*
 * Binds an outgoing group-chat image row. After the parent bind, messages flagged illegal show the
 * delete view and get no click handling. Other messages load the image content URL and wire a
 * click handler that ignores fast repeats and runs the action stored under key 4 on the main
 * dispatcher.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewJobs

class GroupChatImgOutVH(itemView: View) : GroupChatOutGoingViewHolder(itemView) {
    private val image: SafetySimpleDraweeView = itemView.findViewById(R.id.groupChatImage)
    private val del: View = itemView.findViewById<LinearLayout>(R.id.groupChatImageDelete)
    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        super.bind(message, actions)

        val imageContent = message.content_2.imageContent

        // Both branches set visibility, image and listener, so a recycled holder keeps nothing
        // from its previous message.
        if (message.isIllegal()) {
            del.visibility = View.VISIBLE
            image.setImageURI("")
            image.setOnClickListener(null)
        } else {
            // INVISIBLE rather than GONE keeps the delete view's layout space.
            del.visibility = View.INVISIBLE
            image.setImageURI(imageContent.url)
            image.setOnClickListener { view ->
                // Ignore repeated clicks
                if (ClickGuard.isFastClick(view)) return@setOnClickListener
                val job = GlobalScope.launch(Dispatchers.Main) {
                    // SparseArray get returns null when no action is registered under key 4, so
                    // the click then does nothing.
                    actions[4]?.invoke(message)
                }
                // Tie the job to the clicked view
                ViewJobs.bindToView(job, view)
            }
        }
    }

    /**
     * View.inflate with a root attaches the outgoing image layout to the given content frame.
     */
    override fun bindContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.include_group_chat_outgoing_image, content)
    }
}
