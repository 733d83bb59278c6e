/*
 * Shows an incoming group chat image inside the parent holder's content frame. Each bind either
 * shows a delete marker for illegal messages, or loads the image URL and passes taps to the action
 * stored under key 4.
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

class GroupChatImgInVH(itemView: View) : GroupChatInComingViewHolder(itemView) {

    private val image: SafetySimpleDraweeView
    private val del: View

    /**
     * Adds the incoming-image layout as a child of the parent's content frame.
     */
    override fun bindContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.include_group_chat_incoming_image, content)
    }

    /**
     * Both lookups need that layout to be inflated into itemView already.
     */
    init {
        this.image = itemView.findViewById(R.id.groupChatImage)
        this.del = itemView.findViewById<LinearLayout>(R.id.groupChatImageDelete)
    }

    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        super.bind(message, actions)
        val imageContent = message.content_2.imageContent
        // Illegal messages clear the image and the click listener, so a recycled holder keeps
        // nothing from its previous message.
        if (message.isIllegal()) {
            this.del.setVisibility(View.VISIBLE)
            this.image.setImageURI("")
            this.image.setOnClickListener(null)
        } else {
            // INVISIBLE hides the marker but keeps its space in the layout.
            this.del.setVisibility(View.INVISIBLE)
            this.image.setImageURI(imageContent.url)
            this.image.setOnClickListener { view ->
                // Ignore clicks the guard rejects
                if (ClickGuard.shouldIgnore(view)) {
                    return@setOnClickListener
                }
                // If no action is stored under key 4, the SparseArray returns null and the tap
                // does nothing.
                val job = GlobalScope.launch(Dispatchers.Main) { actions[4]?.invoke(message) }
                // Tie the launched job to the clicked view
                ViewJobs.bindToView(job, view)
            }
        }
    }
}
