package com.galleza.lovemoons.family.http

import com.galleza.lovemoons.discover.SimpleUser
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Answer of api/chatgroup/my_family: the user's family (null when none) with its creator and counts. */
data class ApiChatGroupCheckBean(
        @SerializedName("family") val family: SimpleFamily? = null,
        @SerializedName("creator") val creator: SimpleUser? = null,
        @SerializedName("members") val members: Int = 0,
        @SerializedName("day_contribution") val dayContribution: Int = 0,
        @SerializedName("week_contribution") val weekContribution: Int = 0,
        @SerializedName("total_contribution") val totalContribution: Int = 0
) : ProguardKeep
