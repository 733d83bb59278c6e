/*
 * Handles a send response that carries a message: it sets the controller's sending flag, updates
 * the local message from the response, then attaches the message.
 */
package o

import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.http.ApiChatGroupSendBean

internal class SendGroupMessageCallback(
    private val sender: GroupMessageSender,
    private val localMessage: GroupChatBean
) : (ApiResponse<ApiChatGroupSendBean?>) -> Unit {
    override fun invoke(response: ApiResponse<ApiChatGroupSendBean?>) {
        // A missing data or msg ends the call with no changes.
        val message = response.data?.msg ?: return
        sender.controller.setSending(true)
        localMessage.changeInfo(message)
        sender.controller.attachMessage(message)
    }
}
