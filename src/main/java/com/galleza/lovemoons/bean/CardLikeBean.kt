package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel

/** One row of the "who liked my voice cards" list (api/card/relation/list), as o/LikedCardViewHolder shows it. */
data class CardLikeBean(
    val user: UserModel = UserModel(),
    @SerializedName("card_like_num")
    val cardLikeNum: Int = 0,
    @SerializedName("card_id")
    val cardId: Int = 0,
    @SerializedName("card_pic")
    val cardPic: String = "",
    /** When the like was given (ms). */
    val timestamp: Long = 0
) : ProguardKeep
