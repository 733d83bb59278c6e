/*
 * Shows stranger conversations in a RecyclerView, one inflated row per entry. Callers reset or
 * extend the backing list through clearItems and addItems. onBindViewHolder hands each entry to
 * its holder, which hides the official badge, parses the entry's raw JSON off the main thread,
 * then passes the result to UserBindCoroutine on the main thread. Row clicks pass through
 * ClickGuard and start an ItemClickCoroutine whose job is bound to the clicked view.
 */
package app

import common.DebugConfig
import common.ItemViewWrapper as ViewWrapper
import o.ClickHelpers as ViewScopes
import util.ClickGuard
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.ConversationBean
import com.cynorex.message.entity.ConversationEntity
import com.quavatro.ingkee.logger.IKLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StrangerChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<ConversationEntity>()

    /**
     * Sends no notification, so old rows stay on screen until the next addItems refreshes the
     * whole list through its empty-list branch.
     */
    fun clearItems() {
        items.clear()
    }

    fun addItems(addedItems: List<ConversationEntity>) {
        val oldSize = items.size
        // A non-empty list reports only the new range; for example, 10 existing plus 5 added
        // reports an insertion at positions 10 to 14. A list that starts empty, including right
        // after clearItems, gets a full refresh.
        if (oldSize > 0) {
            items.addAll(addedItems)
            notifyItemRangeInserted(oldSize, addedItems.size)
        } else {
            items.addAll(addedItems)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the backing list itself, so changes made through it bypass the adapter's
     * notifications.
     */
    fun getItems(): ArrayList<ConversationEntity> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StrangerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_user_stranger, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates StrangerViewHolder.
        val conversationEntity = items[position]
        (holder as StrangerViewHolder).bind(conversationEntity)
    }

    inner class StrangerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val viewWrapper = ViewWrapper(view)
        var boundId: Int? = null

        init {
            view.setOnClickListener {
                if (ClickGuard.shouldIgnoreClick(it)) {
                    return@setOnClickListener
                }
                val job = GlobalScope.launch(Dispatchers.Main, block = ItemClickCoroutine(this, it))
                // Ties the job's lifetime to the clicked view
                ViewScopes.bindToView(job, it)
            }
        }

        fun bind(conversationEntity: ConversationEntity) {
            val messageHandlerView = itemView.findViewById<ImageView>(R.id.chatListOfficialView)
            // The badge is reset on every bind, so a recycled holder does not keep the visibility
            // from an earlier row.
            messageHandlerView.visibility = View.INVISIBLE

            val messageHandlerLauncher = itemView.findViewById<ImageView>(R.id.chatListOfficialView)
            ViewScopes.viewScope(messageHandlerLauncher).launch(Dispatchers.Default) {
                // A parse failure yields null instead of crashing. The error is logged only in
                // debug builds, and UserBindCoroutine still runs with the null bean.
                val conversationBean = try {
                    JsonUtils.getGson().fromJson(conversationEntity.rawString, ConversationBean::class.java)
                } catch (e: Exception) {
                    if (DebugConfig.isDebug) {
                        IKLog.e(e.toString())
                    }
                    null
                }

                val messageHandlerAnimation = itemView.findViewById<ImageView>(R.id.chatListOfficialView)
                // View work returns to the main thread, in the scope of the same badge view as the
                // parsing job.
                ViewScopes.viewScope(messageHandlerAnimation).launch(
                        Dispatchers.Main,
                        block = UserBindCoroutine(this@StrangerViewHolder, conversationBean)
                )
            }
        }
    }
}
