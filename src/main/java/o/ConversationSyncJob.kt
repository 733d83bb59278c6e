/*
 * Wraps one conversation fetch as a callable that launches a request through ApiClient, stores the
 * returned chat matching the requested version, and reports the outcome to an optional status
 * callback.
 */
package o

import app.ConversationMapper
import app.ConversationRepository
import com.galleza.lovemoons.StrategyStatus
import com.galleza.lovemoons.http.ApiV2MessageListBean

import kotlinx.coroutines.Job

/**
 * Being a function type returning Job, an instance can be invoked directly like a lambda; a null
 * strategyCallback turns every status report into a no-op.
 */
class ConversationSyncJob(
    private val versionId: Long,
    private val repo: ConversationRepository,
    private val strategyCallback: ((StrategyStatus) -> Unit)?
) :
    () -> Job {

    override fun invoke(): Job {
        // Both the fail and errorHandler paths report NETWORK_ERROR, so callers cannot tell them
        // apart.
        return ApiClient.launchRequest(
            serviceClazz = MessageApi::class.java,
            reqAction = MessageListLoader(versionId),
            success = { apiV2MessageListBean: ApiV2MessageListBean ->
                // Pick the conversation whose version matches the requested one
                val firstOrNull = apiV2MessageListBean.chats.map {
                    ConversationMapper.toEntity(
                        it
                    )
                }.firstOrNull { it.versionId == versionId }
                firstOrNull?.let {
                    // Only the first matching entity is stored; when none matches, including an
                    // empty chats list, EMPTY is reported instead.
                    repo.addConversations(it)
                    strategyCallback?.invoke(StrategyStatus.IDLE)
                } ?: strategyCallback?.invoke(StrategyStatus.EMPTY)
            },
            fail = {
                strategyCallback?.invoke(StrategyStatus.NETWORK_ERROR)
            },
            successStrategy = {
                ErrorCodeChecker(it)
            },
            errorHandler = {
                strategyCallback?.invoke(StrategyStatus.NETWORK_ERROR)
            }
        )
    }
}
