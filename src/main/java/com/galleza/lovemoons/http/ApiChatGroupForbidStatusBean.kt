package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Answer of api/chatgroup/forbid_status: whether the user is muted in the group, and until when (ms). */
data class ApiChatGroupForbidStatusBean(
        @SerializedName("forbidden") val forbidden: Int = 0,
        @SerializedName("end_time") val endTime: Long = 0
) : ProguardKeep
