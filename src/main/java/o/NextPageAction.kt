/*
 * Asks for the page that follows the last result, from its nextVersionId, with the same request
 * object, store and callback. It returns the Job that requestMessageList gives.
 */
package o

import com.galleza.lovemoons.http.ApiV2MessageListBean
import kotlinx.coroutines.Job

class NextPageAction internal constructor(
    private val callback: MessageListCallback,
    private val result: ApiV2MessageListBean
) : () -> Job {
    override fun invoke(): Job {
        return callback.apiBean.requestMessageList(
            result.nextVersionId,
            callback.repo,
            callback.callback
        )
    }
}
