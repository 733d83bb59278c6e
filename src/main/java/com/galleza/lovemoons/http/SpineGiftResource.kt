package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName

/**
 * A gift's animation resource (api/resource/gift, spine_resources): the resource and the package that holds its
 * animation ([GiftResourceExtra]: md5, type, zip_url), which common/GiftResourceManager downloads and keeps.
 */
class SpineGiftResource(
    @SerializedName("extra") val extra: GiftResourceExtra = GiftResourceExtra("", 0, "")
) : GiftResource()
