package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/chatgroup/update: the family's new name, portrait or notice (null keeps the old one). */
data class ApiChatGroupEditParams(
        @SerializedName("liveid") val liveId: Int,
        @SerializedName("name") val name: String? = null,
        @SerializedName("portrait") val portrait: String? = null,
        @SerializedName("notice") val notice: String? = null
) : ProguardKeep
