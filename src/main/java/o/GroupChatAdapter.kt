/*
 * Drives a chat RecyclerView whose rows come from an AsyncListDiffer, which is fed copies of
 * caller lists through submitList and compares them with GroupChatDiffCallback. Each row's view
 * type carries the message type, signed by sender side, and picks a holder creator from
 * GroupChatViewHolder.holderCreators. Rows are bound on onBindViewHolder only if already attached,
 * and otherwise when onViewAttachedToWindow fires; both paths end in bindItem. Binding a row near
 * the top of a long list also invokes the optional history loader.
 */
package o

import common.LogFormatter
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.view_holder.GroupChatViewHolder
import com.quavatro.ingkee.logger.IKLog

class GroupChatAdapter(private val loadHistoryAction: (() -> Unit)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every holder gets this same map on every bind, so callbacks added here reach all rows.
     */
    val holderCallbacks = SparseArray<(GroupChatBean) -> Unit>()

    private val differ = AsyncListDiffer(this, GroupChatDiffCallback())

    /**
     * Example: type 3 gives 3 when isSenderOne() is true and -3 otherwise, so each side gets its
     * own holder layout.
     */
    override fun getItemViewType(position: Int): Int {
        val type = differ.currentList[position].type
        return if (differ.currentList[position].isSenderOne()) {
            type
        } else {
            -1 * type
        }
    }

    override fun getItemCount() = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder =
            parent.createHolder(type)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            (holder as GroupChatViewHolder).bindHolder(position)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) =
            (holder as GroupChatViewHolder).bindItem()

    /**
     * The copy gives the differ a fresh list instance, so later changes to the caller's list are
     * not shown unnoticed.
     */
    fun submitList(list: List<GroupChatBean>) = differ.submitList(list.toList())

    fun ViewGroup.createHolder(type: Int): GroupChatViewHolder {
        IKLog.d(LogFormatter.format(decode(charArrayOf()) + type))
        // Unknown view types fall back to the creator registered under Int.MAX_VALUE
        return GroupChatViewHolder.holderCreators[type]?.create(this)
                ?: GroupChatViewHolder.holderCreators[Int.MAX_VALUE]!!.create(this)
    }

    fun GroupChatViewHolder.bindHolder(position: Int) {
        // Ask for older messages when binding near the top of a long list
        loadHistoryAction?.takeIf { position < 5 && differ.currentList.size > 20 }?.invoke()
        // Unattached holders are bound later by onViewAttachedToWindow.
        if (!itemView.isAttachedToWindow) return
        bindItem()
    }

    fun GroupChatViewHolder.bindItem() {
        // adapterPosition is negative while the holder is being removed or updates are pending.
        if (adapterPosition < 0 || adapterPosition >= itemCount) return
        val data = differ.currentList[adapterPosition].apply {
            // Clearing the flag on the displayed bean means a later list must carry isChange =
            // true again to count as changed.
            isChange = false
        }
        bind(data, holderCallbacks)
    }

    companion object {
        private const val DECODE_KEY = 3015558022308412768L

        // The first char is the per-string seed; the remaining chars are XOR-encoded with it and the key.
        private fun decode(encoded: CharArray): String {
            if (encoded.isEmpty()) return String(encoded)
            val seed = encoded[0]
            val decoded = CharArray(encoded.size - 1)
            for (index in 1 until encoded.size) {
                decoded[index - 1] =
                        ((encoded[index].code xor (index * seed.code)).toLong() xor DECODE_KEY).toInt().toChar()
            }
            return String(decoded)
        }
    }
}
