package com.galleza.lovemoons

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** One user's medal entry of api/user/honors (UserMedalList.list): whose it is and whether a voice card exists. */
class UserMedalBean(
    @SerializedName("uid") private val uid: Int,
    @SerializedName("has_card") private val hasCard: Boolean
) : ProguardKeep {
    fun getUserId(): Int = uid

    fun getHasCard(): Boolean = hasCard
}
