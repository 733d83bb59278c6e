package com.galleza.lovemoons.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ConversationMapper
import com.cynorex.message.entity.ConversationEntity
import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.http.ApiV2MessageListParam
import o.ApiClient
import o.ErrorCodeChecker
import o.StrangerApi

/**
 * The stranger list's data (StrangerListActivity): pages of api/v2/message/stranger_list, each page's
 * conversations as IM store entities in [strangerList]; [nextVersionId] and [hasMore] are where the next page starts.
 */
class StrangerViewModel : BaseViewModel() {

    val strangerList = MutableLiveData<List<ConversationEntity>>()

    var nextVersionId = 0L
        private set

    var hasMore = false
        private set

    /** Asks for the strangers' conversations changed after [versionId]; [done] runs when the answer (or a failure) is in. */
    fun getNewStrangerList(versionId: Long, done: () -> Unit) {
        ApiClient.launchRequest(
            serviceClazz = StrangerApi::class.java,
            reqAction = { api: StrangerApi -> api.getStrangerList(ApiV2MessageListParam(versionId)) },
            success = {
                nextVersionId = it.nextVersionId
                hasMore = it.hasMore()
                strangerList.value = it.chats.map { chat -> ConversationMapper.toEntity(chat) }
                done()
            },
            fail = { done() },
            errorHandler = { done() },
            coroutineScope = viewModelScope,
            successStrategy = ErrorCodeChecker
        )
    }
}
