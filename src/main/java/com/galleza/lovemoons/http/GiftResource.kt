/*
 * Gson-mapped resource record, open so subtypes can add fields; unset values default to -1, or an
 * empty pic.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

open class GiftResource(
    @SerializedName("aid") val aid: Int = -1,
    @SerializedName("id") val resId: Int = -1,
    @SerializedName("necessary") val necessary: Int = -1,
    @SerializedName("pic") val pic: String = "",
) : ProguardKeep
