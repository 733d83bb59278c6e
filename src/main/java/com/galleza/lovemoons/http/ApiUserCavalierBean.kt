/*
 * Holds a total count and a rank list of CavalierBean, mapped by Gson from the "total" and "rank"
 * JSON keys.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiUserCavalierBean(@SerializedName("total") val total: Int, @SerializedName("rank") val rank: List<@JvmSuppressWildcards CavalierBean> = emptyList()): ProguardKeep
