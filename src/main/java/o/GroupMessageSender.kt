package o

import app.ChatGroupApi
import com.galleza.lovemoons.bean.GroupChatContent
import com.galleza.lovemoons.bean.GroupChatMessageType
import com.galleza.lovemoons.http.ApiChatGroupSendBean

/**
 * Sends one message of [type] to the group chat of [controller] (api/chatgroup/send): it shows at once as being
 * sent, the server's copy replaces it (SendGroupMessageCallback), a failure marks it
 * (SendGroupMessageResultHandler); [sendCallback] hears every answer.
 */
class GroupMessageSender(
    val controller: GroupChatController,
    val type: GroupChatMessageType,
    val sendCallback: ((ApiResponse<ApiChatGroupSendBean?>?) -> Unit)?
) {

    fun send(content: GroupChatContent) {
        val localMessage = controller.addLocal(content, type)
        ApiClient.launchRequest(
            ChatGroupApi::class.java,
            SendGroupMessageCoroutine(this, content)::send,
            success = SendGroupMessageCallback(this, localMessage),
            reqBack = SendGroupMessageResultHandler(this, content, localMessage)
        )
    }
}
