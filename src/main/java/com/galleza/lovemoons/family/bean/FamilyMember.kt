/*
 * Every constructor parameter has a default, so Kotlin generates a no-argument constructor and
 * Gson keeps these defaults for fields missing from the JSON. A member without a role is therefore
 * 127. Only role and forbidden can change after parsing.
 */
package com.galleza.lovemoons.family.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel

/**
 * A member of a family as api/chatgroup/members answers it. [role]: 1 leader, 2 vice leader, 3 manager,
 * 127 member; [isCreator] and [forbidden] are 1 or 0.
 */
data class FamilyMember(
        @SerializedName("uid") val userId: Int = 0,
        @SerializedName("nick") val nick: String = "",
        @SerializedName("gender") val gender: Int = 0,
        @SerializedName("portrait") val portrait: String = "",
        @SerializedName("birth") val birth: String = "",
        @SerializedName("authentication") val authentication: Int = 0,
        @SerializedName("contribution") val contribution: Int = 0,
        @SerializedName("is_creator") val isCreator: Int = 0,
        @SerializedName("role") var role: Int = 127,
        @SerializedName("forbidden") var forbidden: Int = 0
) : ProguardKeep {

    /**
     * Builds a new UserModel from the profile fields only, leaving out contribution, isCreator,
     * role and forbidden.
     */
    fun toUserModel(): UserModel = UserModel().also {
        it.id = userId
        it.nick = nick
        it.gender = gender
        it.portrait = portrait
        it.birth = birth
        it.authentication = authentication
    }
}
