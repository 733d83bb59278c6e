package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.galleza.lovemoons.bean.MessageStatus
import com.galleza.lovemoons.bean.MessageType
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

/**
 * A row of the 1:1 chat (o/MessageListAdapter): the sender's avatar, the bubble whose content each message type
 * builds ([buildContent]), the send state and the line under the bubble. [viewHolderFactories] makes the row of a
 * view type: the message type for the own messages, its negative for the peer's.
 */
abstract class IMMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val avatar: SafetySimpleDraweeView = itemView.findViewById(R.id.message_item_avatar)
    val content: FrameLayout = itemView.findViewById(R.id.message_item_content)
    val status: ImageView = itemView.findViewById(R.id.message_item_status)
    val error: TextView = itemView.findViewById(R.id.message_item_error)
    /** The place of a row that shows something other than a bubble (the user card); hidden otherwise. */
    val other: FrameLayout = itemView.findViewById(R.id.message_item_other)
    /** The row itself. */
    val itemBg: View get() = itemView

    private var typeSupported = true

    /** False when the row shows a message type that has no row of its own (as text). */
    val supportType: Boolean get() = typeSupported

    init {
        buildContent(content)
    }

    abstract fun buildContent(content: FrameLayout)

    fun setSupportType(supported: Boolean) {
        typeSupported = supported
    }

    // Action 1 opens the sender's profile; action 16 offers the message actions.
    open fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        avatar.setOnClickListener { actions[1]?.invoke(message) }
        content.setOnLongClickListener {
            actions[16]?.invoke(message)
            true
        }
        status.visibility = if (message.messageStatus == MessageStatus.LOCAL_FAIL.ordinal) View.VISIBLE else View.GONE
        // a tips row (IM*TipsMessageViewHolder) shows only the line under the bubble: the tips text
        if (message.type == MessageType.TIPS.value) {
            error.text = message.content_2.tipsContent.content
            error.visibility = View.VISIBLE
        }
        return this
    }

    open fun unbindMessage(message: MessageBean) {
    }

    open fun unbindContent() {
    }

    open fun onViewDetached(message: MessageBean) {
    }

    fun interface Factory {
        fun create(group: ViewGroup): IMMessageViewHolder
    }

    companion object {

        private fun row(group: ViewGroup, layout: Int): View = LayoutInflater.from(group.context).inflate(layout, group, false)

        val viewHolderFactories = HashMap<Int, Factory>().apply {
            put(MessageType.TEXT.value, Factory { IMOutgoingTextMessageViewHolder(row(it, R.layout.message_list_outgoing)) })
            put(-MessageType.TEXT.value, Factory { IMIncomingTextMessageViewHolder(row(it, R.layout.message_list_incoming)) })
            put(MessageType.IMAGE.value, Factory { IMOutgoingImageMessageViewHolder(row(it, R.layout.message_list_outgoing)) })
            put(-MessageType.IMAGE.value, Factory { IMIncomingImageMessageViewHolder(row(it, R.layout.message_list_incoming)) })
            put(MessageType.GIFT.value, Factory { IMOutgoingGiftMessageViewHolder(row(it, R.layout.message_list_outgoing)) })
            put(-MessageType.GIFT.value, Factory { IMIncomingGiftMessageViewHolder(row(it, R.layout.message_list_incoming)) })
            put(MessageType.VOICE.value, Factory { IMOutgoingVoiceMessageViewHolder(row(it, R.layout.message_list_outgoing)) })
            put(-MessageType.VOICE.value, Factory { IMIncomingVoiceMessageViewHolder(row(it, R.layout.message_list_incoming)) })
            put(MessageType.LUCK_GIFT.value, Factory { IMOutgoingLuckGiftMessageViewHolder(row(it, R.layout.message_list_outgoing)) })
            put(-MessageType.LUCK_GIFT.value, Factory { IMIncomingLuckGiftMessageViewHolder(row(it, R.layout.message_list_incoming)) })
            put(MessageType.TEASE_GIFT.value, Factory { IMOutgoingTeaseGiftMessageViewHolder(row(it, R.layout.message_list_outgoing)) })
            put(-MessageType.TEASE_GIFT.value, Factory { IMIncomingTeaseGiftMessageViewHolder(row(it, R.layout.message_list_incoming)) })
            put(MessageType.USER_INFO.value, Factory { IMOutgoingUserInfoViewHolder(row(it, R.layout.message_list_outgoing)) })
            put(-MessageType.USER_INFO.value, Factory { IMOutgoingUserInfoViewHolder(row(it, R.layout.message_list_incoming)) })
            put(-MessageType.PUSH_JUMP_PIC.value, Factory { IMInComingPushJumpPicViewHolder(row(it, R.layout.message_list_incoming)) })
            put(MessageType.RED_PACKET.value, Factory { IMOutgoingRedPacketMessageViewHolder(row(it, R.layout.message_list_outgoing)) })
            put(-MessageType.RED_PACKET.value, Factory { IMIncomingRedPacketMessageViewHolder(row(it, R.layout.message_list_incoming)) })
            put(MessageType.TIPS.value, Factory { IMOutgoingTipsMessageViewHolder(row(it, R.layout.message_list_outgoing)) })
            put(-MessageType.TIPS.value, Factory { IMInComingTipsMessageViewHolder(row(it, R.layout.message_list_incoming)) })
        }
    }
}
