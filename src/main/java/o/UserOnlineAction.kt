/*
 * Turns an online-status answer into a UserOnlineEntity for the fixed uid, copying its online flag
 * and message, and saves it through the strategy's webBrowserOf source.
 */
package o

import com.galleza.lovemoons.repository.entity.UserOnlineEntity
import com.galleza.lovemoons.repository.user.strategy.OnlineResponse
import rx.functions.Action1

/** Stores the answered online state of uid in the strategy's data source. */
class UserOnlineAction(private val strategy: UserOnlineStrategy, private val uid: Int) :
    Action1<ApiResult<OnlineResponse>> {
    override fun call(result: ApiResult<OnlineResponse>) {
        // If the result or its inner data is null, nothing is saved.
        val status = result.data?.data ?: return
        UserOnlineStrategy.webBrowserOf(strategy).saveEntity(UserOnlineEntity().also {
            it.uid = uid
            it.online = status.online
            it.message = status.msg
        })
    }
}
