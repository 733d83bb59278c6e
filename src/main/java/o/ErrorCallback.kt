/*
 * Adapts an optional status callback into a message-list handler that reports NETWORK_ERROR,
 * whatever bean it is given.
 */
package o

import com.galleza.lovemoons.StrategyStatus
import com.galleza.lovemoons.http.ApiV2MessageListBean

class ErrorCallback(private val callback: ((StrategyStatus) -> Unit)?) : (ApiV2MessageListBean) -> Unit {

    override fun invoke(bean: ApiV2MessageListBean) {
        callback?.invoke(StrategyStatus.NETWORK_ERROR)
    }
}
