package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/chatgroup/keepalive_http. */
data class ApiChatGroupKeepAliveHttpParam(
        @SerializedName("liveid") val liveId: Int
) : ProguardKeep
