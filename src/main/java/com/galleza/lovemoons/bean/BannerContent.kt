package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** One banner of a banner list (o.BannerApi): its picture. */
class BannerContent : ProguardKeep {
    @SerializedName("pic")
    var pic: String? = null

    /** Where a tap on the banner goes: a link of the app's own (the route registry) or a web page. */
    @SerializedName("link")
    var link: String? = null
}
