/*
 * Builds a send request from the controller's liveId, the sender type's value and the content,
 * then suspends until the API returns its response.
 */
package o

import app.ChatGroupApi
import com.galleza.lovemoons.bean.GroupChatContent
import com.galleza.lovemoons.http.ApiChatGroupSendBean
import com.galleza.lovemoons.http.ApiChatGroupSendParam

internal class SendGroupMessageCoroutine(
    private val sender: GroupMessageSender,
    private val content: GroupChatContent
) {
    suspend fun send(service: ChatGroupApi): ApiResponse<ApiChatGroupSendBean?> {
        val userId = sender.controller.liveId
        val value = sender.type.value
        // The content is passed both whole and as its refs.
        val param = ApiChatGroupSendParam(userId, value, content, content.refs)
        return service.getSend(param)
    }
}
