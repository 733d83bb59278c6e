package o

import androidx.recyclerview.widget.DiffUtil
import com.galleza.lovemoons.bean.GroupChatBean

/**
 * Matches chat rows by msgId and treats a matched row as changed only when the new bean has
 * isChange set, without comparing any other fields of the old bean.
 */
class GroupChatDiffCallback : DiffUtil.ItemCallback<GroupChatBean>() {
    override fun areItemsTheSame(oldItem: GroupChatBean, newItem: GroupChatBean): Boolean {
        return oldItem.msgId == newItem.msgId
    }

    override fun areContentsTheSame(oldItem: GroupChatBean, newItem: GroupChatBean): Boolean {
        // The old item is ignored, so a bean with the same msgId but edited fields still counts as
        // unchanged unless it is flagged.
        return !newItem.isChange
    }
}
