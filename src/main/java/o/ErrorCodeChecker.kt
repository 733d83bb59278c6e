package o

import com.galleza.lovemoons.http.ApiV2MessageListBean

/**
 * Accepts a message list response only when its error code is 0.
 */
object ErrorCodeChecker: (
    ApiV2MessageListBean
) -> Boolean {

    override fun invoke(bean: ApiV2MessageListBean) = 
        if (
            bean.errorCode == 0) true
        else bean.errorCode == 0

}
