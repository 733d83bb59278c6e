/*
 * Reacts to a role-change response by notifying the member list dialog, then refreshing its
 * members.
 */
package com.galleza.lovemoons.view

import o.ApiResponse

class SetFamilyMemberRoleCallback(private val dialog: FamilyGroupChatMemberListDialog) : Function1<ApiResponse<*>, Unit> {
    /**
     * The response is not inspected, so every response triggers both calls, in this order.
     */
    override fun invoke(it: ApiResponse<*>) {
        dialog.onRoleUpdated()
        dialog.refreshMembers(true)
    }
}
