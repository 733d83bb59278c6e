package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.GiftBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The gift catalogue (api/resource/gift): the gifts and the animation resources they play. */
class ApiResourceGiftBean(
    @SerializedName("dm_error") val dmError: Int = 0,
    @SerializedName("error_msg") val errorMsg: String? = null,
    @SerializedName("gifts") val gifts: List<GiftBean>? = null,
    @SerializedName("spine_resources") val spineResources: List<SpineGiftResource>? = null
) : ProguardKeep
