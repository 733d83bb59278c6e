/*
 * Carries four string values that Gson reads from and writes to JSON under the keys named in each
 * annotation.
 */
package com.galleza.lovemoons.riskcontrol.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class CertApiTickerBean(
    @SerializedName("version")
    val version: String,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("nonceRandom")
    val nonceRandom: String
) : ProguardKeep
