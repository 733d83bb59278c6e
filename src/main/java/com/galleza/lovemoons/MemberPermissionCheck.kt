/*
 * Serves as a suspend function over the family API service, combining the view model's liveId with
 * the sender id into one params object and returning the service's response.
 */
package com.galleza.lovemoons

import o.ApiResponse
import o.FamilyApi
import com.galleza.lovemoons.family.http.ChatGroupMemberPermissionBean
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.family.http.ApiChatGroupMemberPermissionParams

/** Requests the permissions of the message sender within the current group. */
internal class MemberPermissionCheck(
    private val outer: RecyclerViewMemberAction,
    private val message: GroupChatBean
) : suspend (FamilyApi) -> ApiResponse<ChatGroupMemberPermissionBean> {

    override suspend fun invoke(service: FamilyApi): ApiResponse<ChatGroupMemberPermissionBean> {
        // Read at call time rather than at construction.
        val recycler = outer.activity.viewModel.liveId
        val senderId = message.run { senderId() }
        return service.getMemberPermission(ApiChatGroupMemberPermissionParams(recycler, senderId))
    }
}
