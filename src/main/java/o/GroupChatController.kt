package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ChatGroupApi
import app.GsonHolder
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.GroupChatContent
import com.galleza.lovemoons.bean.GroupChatMessageType
import com.galleza.lovemoons.bean.MessageStatus
import com.galleza.lovemoons.fetchFamilyGroupChat
import com.galleza.lovemoons.http.ApiChatGroupFetchBean
import com.galleza.lovemoons.http.ApiChatGroupFetchParam
import com.galleza.lovemoons.http.ApiChatGroupSendBean
import common.UserManager
import kotlinx.coroutines.CoroutineScope

/**
 * The messages of one family's group chat ([liveId]) as the chat screen shows them: fetched from
 * api/chatgroup/fetch after the last version seen, and the user's own messages from the moment they are sent
 * (GroupMessageSender) till the server has them. [messages] holds them oldest first.
 *
 * The list follows its newest message after the first load and after the user's own message is sent:
 * [setSending] asks for that, [isEnabled] tells it, [markFirst] clears it.
 */
class GroupChatController(val liveId: Int, private val scope: CoroutineScope) {

    private val list = ArrayList<GroupChatBean>()
    private val data = MutableLiveData<List<GroupChatBean>>()
    private var versionId = 0L
    private var fetching = false
    private var follow = true

    val messages: LiveData<List<GroupChatBean>> get() = data

    fun isEnabled(): Boolean = follow

    fun markFirst(first: Boolean) {
        follow = first
    }

    fun setSending(sending: Boolean) {
        follow = sending
    }

    /** Fetches the messages newer than those held, page after page. */
    fun fetch() {
        if (fetching) return
        fetching = true
        ApiClient.launchRequest(
            ChatGroupApi::class.java,
            { service ->
                if (versionId == 0L) fetchFamilyGroupChat(service, liveId)
                else service.getFetch(ApiChatGroupFetchParam(liveId, versionId))
            },
            success = { response -> onFetched(response) },
            reqBack = { response -> if (response == null || response.code != 0) fetching = false },
            coroutineScope = scope
        )
    }

    private fun onFetched(response: ApiResponse<ApiChatGroupFetchBean?>) {
        fetching = false
        val page = response.data ?: return
        if (response.code != 0) return
        page.msgs.forEach { merge(it) }
        versionId = maxOf(versionId, page.versionId)
        publish()
        if (page.hasMore()) fetch()
    }

    /** Sends [content] as a message of [type] from the user. */
    fun send(content: GroupChatContent, type: GroupChatMessageType = GroupChatMessageType.TEXT) {
        GroupMessageSender(this, type, null).send(content)
    }

    /** Shows the user's message being sent. */
    internal fun addLocal(content: GroupChatContent, type: GroupChatMessageType): GroupChatBean {
        val now = System.currentTimeMillis()
        val message = GroupChatBean(
            msgId = -now,
            type = type.value,
            isSender = 1,
            content = GsonHolder.getInstance().toJson(content),
            createTime = (now / 1000).toInt(),
            updateTime = (now / 1000).toInt(),
            messageStatus = MessageStatus.SENDING.ordinal
        )
        message.sendUser.id = UserManager.getInstance().uid
        list.add(message)
        publish()
        return message
    }

    /** The server's copy of a sent message (or one fetched) takes its place in the list. */
    fun attachMessage(message: GroupChatBean) {
        merge(message)
        publish()
    }

    /** A send the server refused or that failed: the message stays, marked as failed, with the reason. */
    fun handleResult(response: ApiResponse<ApiChatGroupSendBean?>?, content: GroupChatContent, localMessage: GroupChatBean) {
        localMessage.messageStatus = MessageStatus.LOCAL_FAIL.ordinal
        localMessage.isChange = true
        publish()
        response?.message?.takeIf { it.isNotBlank() }?.let { ToastUtils.show(it) }
    }

    /** A message of the user's that failed to send (its failed mark tapped): it leaves the list and is sent again. */
    fun resend(message: GroupChatBean) {
        if (message.messageStatus != MessageStatus.LOCAL_FAIL.ordinal) return
        list.removeAll { it.msgId == message.msgId }
        send(message.content_2, GroupChatMessageType.values().firstOrNull { it.value == message.type } ?: GroupChatMessageType.TEXT)
    }

    private fun merge(message: GroupChatBean) {
        val index = list.indexOfFirst { it.msgId == message.msgId }
        if (index >= 0) {
            list[index].changeInfo(message)
        } else {
            message.isChange = true
            list.add(message)
        }
    }

    private fun publish() {
        list.sortWith(compareBy<GroupChatBean> { it.msgId < 0 }.thenBy { it.createTime }.thenBy { it.msgId })
        // a message starts a new time header when it comes more than five minutes after the one before
        list.forEachIndexed { i, m -> m.headerFlag = i == 0 || m.createTime - list[i - 1].createTime > 300 }
        data.postValue(list.toList())
    }
}
