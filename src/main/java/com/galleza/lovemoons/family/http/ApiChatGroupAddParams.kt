package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/chatgroup/add: a new family. */
data class ApiChatGroupAddParams(
        @SerializedName("name") val name: String,
        @SerializedName("portrait") val portrait: String = "",
        @SerializedName("notice") val notice: String = ""
) : ProguardKeep
