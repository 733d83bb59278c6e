package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The gift badge icons (api/resource/gift_icon). */
class GiftBadgeResources(
    @SerializedName("gift_badges") val giftBadges: List<GiftBadgeBean>? = null
) : ProguardKeep
