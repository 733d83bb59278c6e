package com.galleza.lovemoons

import o.ApiResponse
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.family.http.ChatGroupMemberPermissionBean

internal class MemberPermissionHandler(
    private val outer: RecyclerViewMemberAction,
    private val message: GroupChatBean
) : (ApiResponse<ChatGroupMemberPermissionBean>) -> Unit {

    override fun invoke(response: ApiResponse<ChatGroupMemberPermissionBean>) {
        // 127 is used as the role when no permission data is present
        val userRole = response.data?.userFamilyPermission?.role ?: 127
        val memberRole = response.data?.memberFamilyPermission?.role ?: 127
        val forbidden = (response.data?.memberFamilyPermission?.isForbidden ?: 0) == 1

        // Roles 1 to 3 may manage members whose role number is larger
        if (userRole in 1..3 && userRole < memberRole) {
            outer.activity.showMemberActionMenu(message, true, forbidden)
            return
        }
        outer.activity.showMemberActionMenu(message)
    }
}
