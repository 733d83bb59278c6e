package com.galleza.lovemoons.family.http

import com.galleza.lovemoons.family.bean.FamilyMember
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Answer of api/chatgroup/members: one page of the family's members. */
data class ApiChatGroupMembersBean(
        @SerializedName("total") val total: Int = 0,
        @SerializedName("members") val members: List<FamilyMember> = emptyList(),
        @SerializedName("has_more") val hasMore: Int = 0
) : ProguardKeep
