/*
 * Handles the error callback of the member-permission request that InitRecyclerViewLambda
 * launches, falling back to showing the message in the group chat.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.family.http.ChatGroupMemberPermissionBean
import kotlin.jvm.internal.Lambda
import o.ApiResponse

internal class MemberPermissionErrorHandler(
    private val parent: InitRecyclerViewLambda,
    private val message: GroupChatBean
) : Lambda<Unit>(1), Function1<ApiResponse<ChatGroupMemberPermissionBean>?, Unit> {
    override fun invoke(response: ApiResponse<ChatGroupMemberPermissionBean>?) {
        // Only a null response triggers that fallback; a non-null error response leaves the screen
        // unchanged.
        if (response == null) {
            FamilyGroupChatActivity.showGroupMessage(parent.activity, message)
        }
    }
}
