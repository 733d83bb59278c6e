package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The answer to a voice-card like (api/card/relation/like). */
data class LikeRequestResult(
    @SerializedName("user_relation")
    val mUserRelation: Int = 0,
    @SerializedName("like_num")
    val likeNum: Int = 0,
    val message: String = ""
) : ProguardKeep {

    /** user_relation by ordinal: 3 when the two like each other. */
    enum class Relation { NONE, LIKE, LIKED, EACH, BLACK }
}
