package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** One page of the users who liked my voice cards (api/card/relation/list). */
data class LikedList(
    @SerializedName("list")
    val likeList: List<CardLikeBean> = emptyList(),
    val total: Int = 0
) : ProguardKeep
