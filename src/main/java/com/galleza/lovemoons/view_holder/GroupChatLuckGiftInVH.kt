package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import common.GiftResourceManager
import kotlinx.coroutines.CoroutineScope
import util.UiUtils

/**
 * A luck gift another member sent in the family group chat: the gift's picture (common/GiftResourceManager), its
 * receiver and what it was worth. A tap on the bubble runs the screen's action 4, on the receiver action 32.
 */
class GroupChatLuckGiftInVH(itemView: View) : GroupChatInComingViewHolder(itemView) {

    private val svGiftIcon: SafetySimpleDraweeView get() = itemView.findViewById(R.id.svGiftIcon)
    private val svReceiver: SafetySimpleDraweeView get() = itemView.findViewById(R.id.svReceiver)
    private val tvReceiverName: TextView get() = itemView.findViewById(R.id.tvReceiverName)
    private val tvGiftContent: TextView get() = itemView.findViewById(R.id.tvGiftContent)

    override fun bindContent(content: FrameLayout) {
        View.inflate(itemView.context, R.layout.message_list_incoming_luck_gift, content)
    }

    override fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>) {
        super.bind(message, actions)
        val gift = message.content_2.giftContent
        svGiftIcon.setImageURI(GiftResourceManager.instance.getPic(gift.resId))
        svReceiver.setImageURI(message.receiverUser.portrait)
        tvReceiverName.text = message.receiverUser.nick?.let { UiUtils.formatContent(it, 6) }
        tvGiftContent.text = listOf(gift.gold, gift.giftName, gift.giftNum).joinToString(" ")
        chatContent.setOnClickListener(GroupChatLuckGiftInVHClickListener(actions, message))
        svReceiver.setOnClickListener(GroupChatLuckGiftInVHSecondaryClickListener(actions, message))
    }
}

/** Runs the screen's action [key] for the bean of a luck gift's tap. */
private fun runAction(array: SparseArray<*>, key: Int, bean: GroupChatBean) {
    @Suppress("UNCHECKED_CAST")
    (array.get(key) as ((GroupChatBean) -> Unit)?)?.invoke(bean)
}

/** The tap on a luck gift's bubble (GroupChatLuckGiftInVHClickListener): action 4, the gift. */
class GroupChatLuckGiftInVHClickTask(
    private val listener: GroupChatLuckGiftInVHClickListener,
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = runAction(listener.array, 4, listener.bean)
}

/** The tap on a luck gift's receiver (GroupChatLuckGiftInVHSecondaryClickListener): action 32, the receiver. */
class GroupChatLuckGiftInVHSecondaryClickTask(
    private val listener: GroupChatLuckGiftInVHSecondaryClickListener,
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = runAction(listener.array, 32, listener.bean)
}
