package com.galleza.lovemoons

import com.galleza.lovemoons.http.GroupChatInfo
import o.ApiResponse
import o.ChatService

/** The entry check of the family's group chat (api/chatgroup/jr_check) before it opens. */
internal class ChatSendRequestBlock(private val info: GroupChatInfo?) : suspend (ChatService) -> ApiResponse<*> {
    override suspend fun invoke(service: ChatService): ApiResponse<*> = service.getJrCheck(info?.liveId ?: 0)
}
