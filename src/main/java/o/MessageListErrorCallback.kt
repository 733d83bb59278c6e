/*
 * Reports any exception of the message-list request as NETWORK_ERROR; a null callback drops it.
 */
package o

import com.galleza.lovemoons.StrategyStatus

class MessageListErrorCallback(private val callback: ((status: StrategyStatus) -> Unit)?) :
    (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        callback?.invoke(StrategyStatus.NETWORK_ERROR)
    }
}
