package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/chatgroup/delete. */
data class ApiChatGroupDeleteParams(
        @SerializedName("liveid") val liveId: Int
) : ProguardKeep
