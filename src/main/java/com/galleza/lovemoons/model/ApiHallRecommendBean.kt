package com.galleza.lovemoons.model

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * One page of the hall's recommended users (o.HallApi.getRecommendList); endMember is where the next page
 * starts (the request's end_member).
 */
class ApiHallRecommendBean : ProguardKeep {
    @SerializedName("users")
    var users: List<HallRecommendBean>? = null

    @SerializedName("end_member")
    var endMember: String? = null
}
