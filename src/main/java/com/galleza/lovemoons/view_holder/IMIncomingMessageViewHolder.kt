/*
 * Binds an incoming chat message into its row after the base class binding runs, picking the
 * bubble background from the message status and filling avatar and VIP state from the sender's
 * cached profile. Subclasses customise VIP display through bindVip.
 */
package com.galleza.lovemoons.view_holder

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.galleza.lovemoons.bean.MessageStatus
import o.AppDataProvider

open abstract class IMIncomingMessageViewHolder(itemView: View) : IMMessageViewHolder(itemView) {
    /**
     * Empty by default and called only when a cached sender entity exists, so overrides get no
     * call on a cache miss.
     */
    open fun bindVip(isVip: Boolean) {
    }

    fun getUnread(): View {
        val view = itemView.findViewById<View>(R.id.message_item_unread)
        return view
    }

    /**
     * Looks the view up by id on every call instead of caching it.
     */
    fun getFinancial(): TextView {
        val textView = itemView.findViewById<TextView>(R.id.message_item_financial)
        return textView
    }

    @SuppressLint("")
    override fun bindMessage(message: MessageBean, actions: SparseArray<Function1<MessageBean, Unit>>): IMMessageViewHolder {
        super.bindMessage(message, actions)
        // A message that failed to send locally gets the deletable background
        if (message.messageStatus == MessageStatus.LOCAL_FAIL.ordinal) {
            content.setBackgroundResource(R.drawable.message_item_incoming_delete)
        } else {
            content.setBackgroundResource(R.drawable.message_item_incoming)
        }
        // This is a cache read only; on a miss the avatar update and bindVip are skipped.
        val userModelEntity = AppDataProvider.forUser(message.senderUserId).cachedUserEntity()
        if (userModelEntity != null) {
            avatar.setImageURI(userModelEntity.portrait)
            bindVip(userModelEntity.isVip)
        }
        // 8 is View.GONE, so the financial label takes no layout space in incoming rows.
        getFinancial().setVisibility(8)
        return this
    }

    override fun onViewDetached(message: MessageBean): Unit {
        unbindMessage(message)
    }

}
