package com.galleza.lovemoons.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ChatGroupApi
import com.galleza.lovemoons.http.ApiChatGroupKeepAliveHttpParam
import o.ApiClient
import o.GroupChatController

/**
 * The family group chat screen's state: the chat of family [liveId] ([messageStrategy] holds and sends its
 * messages), whether the user may take part ([applyActive]: not a member, the screen offers to apply) and how
 * many seconds the user stays muted ([forbidTime], -1 when not muted).
 */
class FamilyGroupChatViewModel : ViewModel() {

    var liveId = 0
        private set

    var messageStrategy: GroupChatController? = null
        private set

    val applyActive = MutableLiveData<Boolean?>()

    val forbidTime = MutableLiveData<Int?>()

    fun attach(familyId: Int) {
        if (familyId == liveId && messageStrategy != null) return
        liveId = familyId
        messageStrategy = GroupChatController(familyId, viewModelScope)
    }

    /** Whether the user is a member (api/chatgroup/jr_check); a member's chat is fetched and kept alive. */
    fun refresh() {
        ApiClient.launchRequest(ChatGroupApi::class.java, { it.getJrCheck(liveId) }, success = { response ->
            val member = response.code == 0
            applyActive.postValue(!member)
            if (member) {
                forceRefresh()
                keepAlive()
                fetchForbidStatus()
            }
        }, fail = { applyActive.postValue(true) }, coroutineScope = viewModelScope)
    }

    /** Fetches the messages the list does not hold yet. */
    fun forceRefresh() {
        messageStrategy?.fetch()
    }

    private fun keepAlive() {
        ApiClient.launchRequest(ChatGroupApi::class.java, { it.getKeepAliveHttp(ApiChatGroupKeepAliveHttpParam(liveId)) },
            coroutineScope = viewModelScope)
    }

    private fun fetchForbidStatus() {
        ApiClient.launchRequest(ChatGroupApi::class.java, { it.getForbidStatus(liveId) }, success = { response ->
            val status = response.data
            val left = if (status != null && status.forbidden == 1) ((status.endTime - System.currentTimeMillis()) / 1000).toInt() else -1
            forbidTime.postValue(if (left >= 0) left else -1)
        }, coroutineScope = viewModelScope)
    }
}
