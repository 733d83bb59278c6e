package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.GiftBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The gifts a user may send (api/resource/user_gifts) and the most coins one may cost. */
class ApiResourceUserGiftsBean(
    @SerializedName("dm_error") val dmError: Int = 0,
    @SerializedName("error_msg") val errorMsg: String? = null,
    @SerializedName("gifts") val gifts: List<GiftBean> = emptyList(),
    @SerializedName("max_gold") val maxGold: Int = 0
) : ProguardKeep
