/*
 * Holds a badge read by Gson from icon_id and icon_pic; equality and hashing both use these two
 * values.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class GiftBadgeBean(
    @SerializedName("icon_id") val iconId: Int,
    @SerializedName("icon_pic") val iconPic: String
) : ProguardKeep {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftBadgeBean) return false
        return iconId == other.iconId && iconPic == other.iconPic
    }

    override fun hashCode(): Int {
        var result = iconId
        // Scales the id by 31 before adding the text hash, so iconId 2 gives 62 plus iconPic's
        // hash.
        result = 31 * result + iconPic.hashCode()
        return result
    }
}
