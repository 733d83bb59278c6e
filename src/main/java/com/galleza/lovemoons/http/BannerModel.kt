package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.BannerContent
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The answer of api/activity/banner_list (o.BannerApi): dm_error beside the banners of the asked type. */
class BannerModel : ProguardKeep {
    @SerializedName("dm_error")
    var errorCode: Int = 0

    @SerializedName("error_msg")
    var errorMsg: String? = null

    @SerializedName("banners")
    var banners: List<BannerContent>? = null
}
