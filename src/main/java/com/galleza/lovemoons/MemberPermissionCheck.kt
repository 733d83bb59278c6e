package com.galleza.lovemoons

import o.FamilyApi
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.family.http.ApiChatGroupMemberPermissionParams

/** Requests the permissions of the message sender within the current group. */
internal class MemberPermissionCheck(
    private val outer: RecyclerViewMemberAction,
    private val message: GroupChatBean
) : suspend (FamilyApi) -> Any? {

    override suspend fun invoke(service: FamilyApi): Any? {
        val recycler = outer.activity.num
        val senderId = message.run { senderId() }
        return service.getMemberPermission(ApiChatGroupMemberPermissionParams(recycler, senderId))
    }
}
