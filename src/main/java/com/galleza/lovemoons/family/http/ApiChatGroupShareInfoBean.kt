package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Answer of api/chatgroup/share_info: what a share of the family shows. */
data class ApiChatGroupShareInfoBean(
        @SerializedName("title") val title: String = "",
        @SerializedName("content") val content: String = "",
        @SerializedName("image") val image: String = "",
        @SerializedName("url") val url: String = ""
) : ProguardKeep
