package o

import com.galleza.lovemoons.bean.GroupChatBean

/**
 * The red packet message [msgId] of the chat, handed to [callback] to take the packet's newest state
 * (RedPackContentAction after opening, ShowRedPackageDetailCallback for the detail); its row is redrawn.
 */
fun GroupChatController.loadContent(msgId: Long, callback: (GroupChatBean) -> Unit) {
    messages.value?.firstOrNull { it.msgId == msgId }?.let {
        it.isChange = true
        callback(it)
    }
}

fun GroupChatController.fetchRedPackageDetail(msgId: Long, callback: (GroupChatBean) -> Unit) = loadContent(msgId, callback)
