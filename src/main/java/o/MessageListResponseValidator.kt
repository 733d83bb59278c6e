/*
 * Counts a message-list response as a success only when its errorCode is 0.
 */
package o

import com.galleza.lovemoons.http.ApiV2MessageListBean

internal object MessageListResponseValidator : (ApiV2MessageListBean) -> Boolean {
    override fun invoke(bean: ApiV2MessageListBean): Boolean {
        val condition = bean.errorCode != 0
        // xor true negates the condition: errorCode 0 gives true, and 5 gives false.
        if (condition xor true) {
            return true
        }

        return false
    }
}
