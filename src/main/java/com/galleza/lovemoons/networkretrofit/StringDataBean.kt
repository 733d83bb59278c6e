/*
 * Gson-mapped response wrapper: dm_error and error_msg map directly, while data is read through
 * RawJsonAdapter into a String.
 */
package com.galleza.lovemoons.networkretrofit

import com.galleza.lovemoons.util.RawJsonAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class StringDataBean(
    @SerializedName("dm_error")
    val errorCode: Int,
    @SerializedName("error_msg")
    val errorMsg: String?,
    @SerializedName("data")
    @JsonAdapter(RawJsonAdapter::class)
    val data: String?
) : ProguardKeep
