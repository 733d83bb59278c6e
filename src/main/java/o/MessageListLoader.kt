package o

import com.galleza.lovemoons.http.ApiV2MessageListBean
import com.galleza.lovemoons.http.ApiV2MessageListParam

class MessageListLoader(private val versionId: Long) : suspend (MessageApi) -> ApiV2MessageListBean {

    // Requests the message list page that starts at versionId
    override suspend fun invoke(description: MessageApi): ApiV2MessageListBean {
        val param = ApiV2MessageListParam(versionId)
        return description.messageList(param)
    }
}
