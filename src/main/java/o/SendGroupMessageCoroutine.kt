package o

import com.galleza.lovemoons.bean.GroupChatContent
import com.galleza.lovemoons.http.ApiChatGroupSendParam

internal class SendGroupMessageCoroutine(
    private val sender: GroupMessageSender,
    private val content: GroupChatContent
) {
    suspend fun send(service: GroupChatService): Any? {
        val userId = sender.controller.currentUserId()
        val value = sender.type.value
        val param = ApiChatGroupSendParam(userId, value, content, content.refs)
        return service.sendMessage(param)
    }
}
