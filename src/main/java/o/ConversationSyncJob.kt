package o

import com.galleza.lovemoons.StrategyStatus
import com.galleza.lovemoons.http.ApiV2MessageListBean

import kotlinx.coroutines.Job

class ConversationSyncJob(
    private val versionId: Long,
    private val repo: ConversationRepository,
    private val strategyCallback: ((StrategyStatus) -> Unit)?
) :
    () -> Job {

    override fun invoke(): Job {
        return ApiRequester.request(
            isLoadRevision = MessageApi::class.java,
            repoData = SyncBodyAction(this, null),
            api = { apiV2MessageListBean: ApiV2MessageListBean ->
                // Pick the conversation whose version matches the requested one
                val firstOrNull = apiV2MessageListBean.chats.map {
                    ConversationMapper.toEntity(
                        it
                    )
                }.firstOrNull { it.versionId == versionId }
                firstOrNull?.let {
                    repo.updateConversation(it)
                    strategyCallback?.invoke(StrategyStatus.EMPTY)
                } ?: strategyCallback?.invoke(StrategyStatus.IDLE)
            },
            network = {
                strategyCallback?.invoke(StrategyStatus.NETWORK_ERROR)
            },
            loginRegisterNeeded = {
                ErrorCodeChecker(it)
            },
            errorListener = {
                strategyCallback?.invoke(StrategyStatus.NETWORK_ERROR)
            }
        )
    }
}
