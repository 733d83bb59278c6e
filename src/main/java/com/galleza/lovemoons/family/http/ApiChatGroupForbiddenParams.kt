package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/chatgroup/forbidden: mute ([type] 1) or unmute (0) a member of the family. */
data class ApiChatGroupForbiddenParams(
        @SerializedName("liveid") val groupBeanId: Int,
        @SerializedName("peer_uid") val toUserId: Int,
        @SerializedName("type") val type: Int
) : ProguardKeep
