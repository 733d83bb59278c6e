package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * Block state between me and one user (api/user/blackstat): black = I blocked them, blacked = they blocked me.
 */
data class UserBlackBean(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("black") val black: Int = 0,
    @SerializedName("blacked") val blacked: Int = 0
) : ProguardKeep
