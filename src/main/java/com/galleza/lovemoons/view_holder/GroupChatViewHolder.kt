package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.GroupChatMessageType

/**
 * A row of the family group chat (o/GroupChatAdapter). The adapter's view type is the message type, negative
 * for a message of another user; [holderCreators] makes the row for a view type, Int.MAX_VALUE for any other.
 * [bind] gets the message and the screen's actions by key (2: the sender's avatar or a failed message).
 */
abstract class GroupChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(message: GroupChatBean, actions: SparseArray<(GroupChatBean) -> Unit>)

    fun interface Creator {
        fun create(parent: ViewGroup): GroupChatViewHolder
    }

    companion object {
        private fun row(parent: ViewGroup) = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val holderCreators = HashMap<Int, Creator>().apply {
            put(GroupChatMessageType.TEXT.value, Creator { GroupChatTextOutVH(row(it)) })
            put(-GroupChatMessageType.TEXT.value, Creator { GroupChatTextInVH(row(it)) })
            put(GroupChatMessageType.RED_PACKAGE.value, Creator { GroupChatRedPackageOutVH(row(it)) })
            put(-GroupChatMessageType.RED_PACKAGE.value, Creator { GroupChatRedPackageInVH(row(it)) })
            put(GroupChatMessageType.RED_PACKAGE_TIP.value, Creator { GroupChatRedPackageTipsVH(row(it)) })
            put(-GroupChatMessageType.RED_PACKAGE_TIP.value, Creator { GroupChatRedPackageTipsVH(row(it)) })
            put(GroupChatMessageType.GIFT.value, Creator { GroupChatGiftOutVH(row(it)) })
            put(-GroupChatMessageType.GIFT.value, Creator { GroupChatGiftInVH(row(it)) })
            put(GroupChatMessageType.LUCK_GIFT.value, Creator { GroupChatLuckGiftOutVH(row(it)) })
            put(-GroupChatMessageType.LUCK_GIFT.value, Creator { GroupChatLuckGiftInVH(row(it)) })
            put(GroupChatMessageType.ANNOUNCE.value, Creator { GroupChatAnnounceVH(row(it)) })
            put(-GroupChatMessageType.ANNOUNCE.value, Creator { GroupChatAnnounceVH(row(it)) })
            put(GroupChatMessageType.IMAGE.value, Creator { GroupChatImgOutVH(row(it)) })
            put(-GroupChatMessageType.IMAGE.value, Creator { GroupChatImgInVH(row(it)) })
            put(GroupChatMessageType.TIPS.value, Creator { GroupChatTipsVH(row(it)) })
            put(-GroupChatMessageType.TIPS.value, Creator { GroupChatTipsVH(row(it)) })
            put(Int.MAX_VALUE, Creator { GroupChatUnSupportViewHolder(row(it)) })
        }
    }
}
