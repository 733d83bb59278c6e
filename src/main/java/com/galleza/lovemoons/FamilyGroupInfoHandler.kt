/*
 * Takes the family group's info answer and runs the group's entry check through ChatService before
 * the chat opens. An answer to the check opens the chat via GroupChatDispatcher, and failures go
 * to UrlSink as DefaultErrorMapper maps them.
 */
package com.galleza.lovemoons

import android.content.Context
import com.galleza.lovemoons.family.http.ApiChatGroupFamilyGroupInfo
import com.galleza.lovemoons.http.GroupChatInfo
import o.ApiResponse
import o.ChatService
import o.DefaultErrorMapper
import o.ApiRequestLauncher

internal class FamilyGroupInfoHandler(
    private val context: Context,
    private val familyId: Int
) : (ApiResponse<ApiChatGroupFamilyGroupInfo>) -> Unit {

    override fun invoke(response: ApiResponse<ApiChatGroupFamilyGroupInfo>) {
        // No data or no info leaves info null; the check still goes out, with live id 0.
        val info = response.data?.info
        if (info != null) {
            info.sendInterval = response.data?.sendInterval ?: 0
        }

        ApiRequestLauncher.launch(
            ChatService::class.java,
            request = ChatSendRequestBlock(info),
            response = ChatSendHandler(info),
            error = UrlSink,
            errorResponse = DefaultErrorMapper::class.java
        )
    }

    private inner class ChatSendHandler(
        private val groupChatInfo: GroupChatInfo?
    ) : (ApiResponse<*>) -> Unit {
        /**
         * The check's body is not read; any answer passed here opens the chat.
         */
        override fun invoke(response: ApiResponse<*>) {
            FamilyGroupChatActivity.GroupChatDispatcher(context, groupChatInfo, familyId).send()
        }
    }
}
