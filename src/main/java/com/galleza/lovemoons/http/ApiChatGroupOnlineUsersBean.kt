package com.galleza.lovemoons.http

import com.galleza.lovemoons.family.bean.FamilyMember
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Answer of api/chatgroup/online_users. */
data class ApiChatGroupOnlineUsersBean(
        @SerializedName("total") val total: Int = 0,
        @SerializedName("users") val users: List<FamilyMember> = emptyList()
) : ProguardKeep
