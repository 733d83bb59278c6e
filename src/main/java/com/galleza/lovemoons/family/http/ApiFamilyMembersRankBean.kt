package com.galleza.lovemoons.family.http

import com.galleza.lovemoons.family.bean.FamilyMember
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Answer of api/family/members_rank: the family's members by contribution. */
data class ApiFamilyMembersRankBean(
        @SerializedName("total") val total: Int = 0,
        @SerializedName("members") val members: List<FamilyMember> = emptyList()
) : ProguardKeep
