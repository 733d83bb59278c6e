package o

import com.galleza.lovemoons.http.ApiV2MessageListParam

class MessageListLoader(private val versionId: Long) : suspend (MessageService) -> Any? {

    // Requests the message list page that starts at versionId
    override suspend fun invoke(description: MessageService): Any? {
        val param = ApiV2MessageListParam(versionId)
        return description.fetchMessageList(param)
    }
}
