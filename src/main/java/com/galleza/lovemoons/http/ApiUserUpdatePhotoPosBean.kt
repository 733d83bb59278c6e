/*
 * Gson-mapped pair of an integer photo position and a string key, each bound to its JSON name.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiUserUpdatePhotoPosBean(
    @SerializedName("pos") val pos: Int,
    @SerializedName("key") val key: String
) : ProguardKeep
