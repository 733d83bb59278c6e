/*
 * Holds one reason entry that Gson fills from the JSON keys reason, type and textColor; only
 * reason may be null.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ReasonDataBean(
        @SerializedName("reason") val reason: String?,
        @SerializedName("type") val type: Int,
        @SerializedName("textColor") val textColor: Int
) : ProguardKeep
