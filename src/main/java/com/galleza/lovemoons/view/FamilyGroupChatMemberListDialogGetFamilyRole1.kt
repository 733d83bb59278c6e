package com.galleza.lovemoons.view

import com.galleza.lovemoons.family.http.ApiChatGroupMemberPermissionParams

import core.FamilyRoleService
import common.UserManager as UserSession

internal suspend fun FamilyGroupChatMemberListDialog.getFamilyRole(list: FamilyRoleService) = list.fetchRole(
        ApiChatGroupMemberPermissionParams(groupId,
                UserSession.current().userId
        )
)
