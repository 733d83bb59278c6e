/*
 * Shows an incoming image message. buildContent inflates the image layout into an unpadded content
 * frame and keeps its image and delete views, which bindMessage then shows or hides for each
 * message. buildContent has to run before bindMessage, because reading either lateinit field
 * before it is set throws.
 */
package com.galleza.lovemoons.view_holder

import android.annotation.SuppressLint
import android.net.Uri
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import java.io.File

class IMIncomingImageMessageViewHolder(itemView: View): IMIncomingMessageViewHolder(itemView) {

    lateinit var image: SafetySimpleDraweeView
    lateinit var delete: View

    override fun buildContent(content: FrameLayout) {
        content.setPadding(0, 0, 0, 0)
        View.inflate(itemView.context, R.layout.message_list_incoming_image, content)
        image = content.findViewById(R.id.message_item_incoming_image)
        delete = content.findViewById(R.id.message_item_incoming_image_delete)
    }


    @SuppressLint("")
    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        super.bindMessage(message, actions)
        // An illegal message shows the delete view and hides the image, so no image is loaded for
        // it.
        if (message.isIllegal) {
            delete.visibility = View.VISIBLE
            image.visibility = View.GONE
        } else {
            delete.visibility = View.GONE
            image.visibility = View.VISIBLE
            val messageContent = message.content_2

            // A non-blank local path takes priority over the remote URL and is loaded as a file
            // Uri. If both are blank, setImageURI is not called here.
            if (!messageContent.image_content.localUrl.isBlank()) {
                image.setImageURI(Uri.fromFile(File(messageContent.image_content.localUrl)))
            } else if (!messageContent.image_content.url.isBlank()) {
                image.setImageURI(messageContent.image_content.url)
            }
        }

        return this
    }
}
