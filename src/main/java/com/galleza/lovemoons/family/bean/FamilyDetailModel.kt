package com.galleza.lovemoons.family.bean

import com.galleza.lovemoons.repository.entity.FamilyModelEntity
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** A family as api/chatgroup/family_info answers it (o/FamilyApi.getFamilyInfo); kept as a FamilyModelEntity. */
data class FamilyDetailModel(
    @SerializedName("fid") val fid: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("portrait") val portrait: String = "",
    @SerializedName("notice") val notice: String = "",
    @SerializedName("member_count") val memberCount: Int = 0,
    @SerializedName("role") val role: Int = 0,
    /** For the viewer: 1 a member, 2 applied to join, 0 neither. */
    @SerializedName("status") val status: Int = 0
) : ProguardKeep {

    fun toEntity(): FamilyModelEntity = FamilyModelEntity().also {
        it.updateFid(fid)
        it.name = name
        it.portrait = portrait
        it.description = notice
        it.mCount = memberCount
        it.role = role
        it.isMember = if (role > 0) 1 else 0
    }
}
