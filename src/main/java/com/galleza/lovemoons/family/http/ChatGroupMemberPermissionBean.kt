package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Answer of api/chatgroup/member_permission: the asking user's and the member's place in the family. */
data class ChatGroupMemberPermissionBean(
        @SerializedName("user_family_permission") val userFamilyPermission: FamilyPermission? = null,
        @SerializedName("member_family_permission") val memberFamilyPermission: FamilyPermission? = null
) : ProguardKeep {

    /** [role]: 1 leader, 2 vice leader, 3 manager, 127 member; [isForbidden] 1 while muted. */
    data class FamilyPermission(
            @SerializedName("role") val role: Int = 127,
            @SerializedName("is_forbidden") val isForbidden: Int = 0
    ) : ProguardKeep
}
