/*
 * Queues message-list requests on RequestQueue.shared. Each queued block runs MessageListRequest
 * with the id, the store and the listener.
 */
package o

import app.ConversationStore
import com.galleza.lovemoons.StrategyStatus
import kotlinx.coroutines.Job

class MessageListSyncStrategy {

    val launcher: (Long, ConversationStore, (StrategyStatus) -> Unit) -> Job = MessageListRequest()

    /**
     * Resolves the id from the navigator, then hands over to [checkById].
     */
    fun check(
        activityNavigator: ConversationStore,
        listener: (StrategyStatus) -> Unit
    ) {
        // The id is what maxVersionId gives with versionId as its selector.
        checkById(activityNavigator, activityNavigator.maxVersionId { it.versionId }, listener)
    }

    fun checkById(
        activityNavigator: ConversationStore,
        userId: Long,
        listener: (StrategyStatus) -> Unit
    ) {
        // launcher runs inside the enqueued block, so the request starts only when the queue runs
        // that block.
        RequestQueue.shared.enqueue { launcher(userId, activityNavigator, listener) }
    }

    fun requestById(
        activityNavigator: ConversationStore,
        userId: Long,
        listener: (StrategyStatus) -> Unit
    ) {
        // Queues the request in the same way as checkById.
        RequestQueue.shared.enqueue { launcher(userId, activityNavigator, listener) }
    }

}
