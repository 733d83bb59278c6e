package com.galleza.lovemoons.family.http

import com.galleza.lovemoons.discover.SimpleUser
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * A family as lists carry one (rank, my family). [status]: 1 the viewer is a member, 2 the viewer has applied,
 * 0 neither. [contribution] is the value the list ranks by.
 */
data class SimpleFamily(
        @SerializedName("fid") val fid: Int = 0,
        @SerializedName("uid") val uid: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("portrait") val portrait: String = "",
        @SerializedName("description") val description: String = "",
        @SerializedName("status") var status: Int = 0,
        @SerializedName("members") val members: Int = 0,
        @SerializedName("contribution") val contribution: Int = 0,
        @SerializedName("day_contribution") val dayContribution: Int = 0,
        @SerializedName("week_contribution") val weekContribution: Int = 0,
        @SerializedName("total_contribution") val totalContribution: Int = 0,
        @SerializedName("creator") val creator: SimpleUser = SimpleUser()
) : ProguardKeep {

    companion object {
        @JvmStatic
        fun empty() = SimpleFamily()
    }
}
