/*
 * Asks FamilyApi for the current user's permission in the dialog's family group; getMyRole reads
 * the role from the reply.
 */
package com.galleza.lovemoons.view

import com.galleza.lovemoons.family.http.ApiChatGroupMemberPermissionParams

import o.FamilyApi
import common.UserManager as UserSession

internal suspend fun FamilyGroupChatMemberListDialog.getFamilyRole(list: FamilyApi) = list.getMemberPermission(
        ApiChatGroupMemberPermissionParams(groupId,
                UserSession.current().userId
        )
)
