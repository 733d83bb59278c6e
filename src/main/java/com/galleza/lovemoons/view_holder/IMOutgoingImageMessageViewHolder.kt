/*
 * Shows an outgoing chat message as one image, or as a delete marker instead when the message is
 * flagged illegal. buildContent inflates the image layout into the content frame and stores the
 * two views. bindMessage then switches between them, so buildContent must run before any bind,
 * because both fields are lateinit.
 */
package com.galleza.lovemoons.view_holder

import android.net.Uri
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import java.io.File

class IMOutgoingImageMessageViewHolder(itemView: View) : IMOutgoingMessageViewHolder(itemView) {

  lateinit var image: SafetySimpleDraweeView
  lateinit var delete: View

  override fun buildContent(content: FrameLayout) {
    // Padding is cleared so the inflated image layout fills the whole content frame.
    content.setPadding(0, 0, 0, 0)
    View.inflate(itemView.context, R.layout.message_list_outgoing_image, content)
    image = content.findViewById(R.id.message_item_outgoing_image)
    delete = content.findViewById(R.id.message_item_outgoing_image_delete)
  }

  override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
    super.bindMessage(message, actions)
    if (!message.isIllegal) {
      delete.visibility = View.GONE
      image.visibility = View.VISIBLE
      message.content_2.image_content.apply {
        // A local file wins over the remote url. If both are blank, no URI is set and the view
        // keeps whatever it showed before.
        when {
          localUrl.isNotBlank() -> image.setImageURI(Uri.fromFile(File(localUrl)))
          url.isNotBlank() -> image.setImageURI(url)
        }
      }
    } else {
      delete.visibility = View.VISIBLE
      image.visibility = View.GONE
    }
    return this
  }
}
