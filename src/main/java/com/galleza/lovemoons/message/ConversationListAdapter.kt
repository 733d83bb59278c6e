/*
 * Turns stored conversation entities into message-tab rows. Each entity's raw JSON is parsed into
 * a ConversationBean, kept in the list, and bound by a Holder that fills the avatar, name, last
 * message and unread badge. A tap opens the chat with the peer. A long press shows a one-item
 * dialog whose delete request, when the server answers with code 0, calls onDeleted with the
 * peer's uid. The adapter never removes the row itself, so the owner of onDeleted must update the
 * list, for instance through setConversations.
 */
package com.galleza.lovemoons.message

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.JsonUtils
import com.cynorex.message.entity.ConversationEntity
import com.galleza.lovemoons.IMMessageListActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.ConversationBean
import com.galleza.lovemoons.bean.MessageType
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import o.ApiV2MessageIdsParam
import o.MessageApi
import o.request

/**
 * The rows of the message tab: who the conversation is with, its last message and unread count. A long press
 * offers to delete the conversation (api/v2/message/session/del), then [onDeleted] takes it out by the peer's uid.
 */
class ConversationListAdapter(private val onDeleted: (Int) -> Unit = {}) : RecyclerView.Adapter<ConversationListAdapter.Holder>() {

    private val items = ArrayList<ConversationBean>()

    fun setConversations(list: List<ConversationEntity>) {
        items.clear()
        // Entries whose JSON parses to null are dropped, so the row count can be smaller than the
        // input list.
        list.mapNotNullTo(items) { JsonUtils.getGson().fromJson(it.rawString, ConversationBean::class.java) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false), onDeleted)

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    class Holder(view: View, private val onDeleted: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

        private val avatar = view.findViewById<SafetySimpleDraweeView>(R.id.chatListAvatar)
        private val name = view.findViewById<TextView>(R.id.chatListName)
        private val content = view.findViewById<TextView>(R.id.chatListContent)
        private val unread = view.findViewById<TextView>(R.id.chatListUnread)

        fun bind(bean: ConversationBean) {
            val user = bean.contactUser
            // A missing or blank portrait is passed on as a null URI rather than as an empty
            // string.
            avatar.setImageURI(if (!user.portrait.isNullOrBlank()) user.portrait else null)
            name.text = user.nick?.takeIf { it.isNotBlank() } ?: bean.userId.toString()
            val last = bean.lastMsg
            content.text = when {
                // A msgId of 0 or below means there is no last message, so the line stays empty. A
                // text message shows its own words, and any other type shows a fixed string.
                last.msgId <= 0 -> ""
                last.type == MessageType.TEXT.value -> last.content_2.textContent.content
                else -> itemView.context.getString(R.string.message_other_content)
            }
            unread.text = bean.unreadCount.toString()
            // The badge hides at zero unread and shows for any positive count.
            unread.visibility = if (bean.unreadCount > 0) View.VISIBLE else View.GONE
            itemView.setOnClickListener { IMMessageListActivity.Launcher(it.context, bean.userId).start() }
            itemView.setOnLongClickListener { row ->
                AlertDialog.Builder(row.context).setItems(arrayOf(row.context.getString(R.string.delete))) { _, _ ->
                    row.request(MessageApi::class.java, { sessionDel(ApiV2MessageIdsParam(listOf(bean.userId))) }, success = { onDeleted(bean.userId) }, successStrategy = { it.code == 0 })
                }.show()
                // Returning true consumes the long press, so the tap listener does not also fire.
                true
            }
        }
    }
}
