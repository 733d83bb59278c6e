/*
 * Holds a server reply made of an error code, an optional error message and the user field, which
 * the RawJsonAdapter attached to it turns into a nullable String.
 */
package com.galleza.lovemoons.bean

import com.galleza.lovemoons.util.RawJsonAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class UserDataBean (
    @SerializedName("dm_error")
    val errorCode: Int,
    @SerializedName("error_msg")
    val errorMsg: String?,
    @SerializedName("user")
    @JsonAdapter(RawJsonAdapter::class)
    val data: String?
) : ProguardKeep
