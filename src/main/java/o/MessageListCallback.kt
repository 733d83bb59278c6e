/*
 * Handles one page of the message list. It maps each chat, filters it, and stores what is left in
 * the ConversationStore. It then either queues the next page through NextPageAction or reports a
 * final status. The same request object, callback and store are passed along to every page.
 */
package o

import app.ConversationMapper
import app.ConversationStore
import com.galleza.lovemoons.StrategyStatus
import com.galleza.lovemoons.http.ApiV2MessageListBean

class MessageListCallback(
    internal val apiBean: MessageListRequest,
    internal val callback: ((StrategyStatus) -> Unit)?,
    internal val repo: ConversationStore
) : (ApiV2MessageListBean) -> Unit {

    override fun invoke(bean: ApiV2MessageListBean) {
        // A later empty page also reports EMPTY, even after earlier pages were stored.
        if (bean.chats.isEmpty()) {
            callback?.invoke(StrategyStatus.EMPTY)
            return
        }
        // Skip user id 1 and deleted conversations
        val conversations = bean.chats.map {
            ConversationMapper.parseConversation(it)
        }.filter {
            it.userId != 1 && !it.isDel
        }.map {
            ConversationMapper.toEntity(it)
        }

        // A page whose chats are all filtered out still goes on to the next page.
        if (conversations.isNotEmpty()) {
            repo.addConversations(*conversations.toTypedArray())
        }
        if (bean.hasMore() && bean.chats.isNotEmpty()) {
            RequestQueue.shared.enqueue(NextPageAction(this, bean))
            return
        }

        callback?.invoke(StrategyStatus.IDLE)
    }
}
