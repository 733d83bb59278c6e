package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/chatgroup/online_users. */
data class ApiChatGroupOnlineUsersParam(
        @SerializedName("liveid") val liveId: Int
) : ProguardKeep
