package com.galleza.lovemoons

import api.FamilyApiService
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.family.http.ApiChatGroupMemberPermissionParams

/** Requests the permissions of the message sender within the current group. */
internal class MemberPermissionCheck(
    private val outer: RecyclerViewMemberAction,
    private val message: GroupChatBean
) : suspend (FamilyApiService) -> Any? {

    override suspend fun invoke(service: FamilyApiService): Any? {
        val recycler = outer.activity.num
        val senderId = message.run { senderId() }
        return service.getChatGroupMemberPermission(ApiChatGroupMemberPermissionParams(recycler, senderId))
    }
}
