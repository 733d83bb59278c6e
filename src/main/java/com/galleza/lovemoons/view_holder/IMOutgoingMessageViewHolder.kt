/*
 * Binds the parts shared by every outgoing message. After the base binding, it picks the bubble
 * background from the illegal flag and fills the avatar and VIP state from the sender's cached
 * user entity. It shows the extra-comment view only when there is something to list and
 * supportType holds. Subclasses call this first, then bind their own content.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.galleza.lovemoons.view.MessageExtraCommentView
import o.AppDataProvider

abstract class IMOutgoingMessageViewHolder(itemView: View) : IMMessageViewHolder(itemView) {

  /**
   * This is looked up once at construction, so every item layout using this holder must contain
   * messageExtraComment.
   */
  private val extraComment: MessageExtraCommentView = itemView.findViewById(R.id.messageExtraComment)

  override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
    super.bindMessage(message, actions)
    if (message.isIllegal) {
      content.setBackgroundResource(R.drawable.message_item_outgoing_delete)
    } else {
      content.setBackgroundResource(R.drawable.message_item_outgoing)
    }
    // With no cached entity for the sender, the avatar and bindVip are skipped and keep their
    // previous state.
    AppDataProvider.forUser(message.senderUserId).cachedUserEntity()?.let { entity ->
      avatar.setImageURI(entity.portrait)
      bindVip(entity.isVip)
    }
    val (areas, privileges) = message.content_2.extraComment.run {
      areas to privileges
    }
    // For example, empty areas with one privilege and supportType true makes the view visible and
    // passes both lists on.
    if ((areas.isEmpty() && privileges.isEmpty()) || !supportType) {
      extraComment.visibility = View.GONE
    } else {
      extraComment.visibility = View.VISIBLE
      extraComment.setTextList(areas, privileges)
    }
    return this
  }

  // Hook for subclasses that show the sender's VIP state.
  open fun bindVip(isVip: Boolean) {
  }
}
