package o

import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.http.ApiChatGroupSendBean

internal class SendGroupMessageCallback(
    private val sender: GroupMessageSender,
    private val localMessage: GroupChatBean
) : (`NavGraphViewModelLazyKt$navGraphViewModels$backStackEntry$2`<ApiChatGroupSendBean>) -> Unit {
    override fun invoke(response: `NavGraphViewModelLazyKt$navGraphViewModels$backStackEntry$2`<ApiChatGroupSendBean>) {
        val message = response.ApiLotteryBean()?.msg ?: return
        sender.controller.setSending(true)
        localMessage.changeInfo(message)
        GroupChatController.attachMessage(sender.controller, message)
    }
}
