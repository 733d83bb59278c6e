package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/chatgroup/fetch: the group's messages after [versionId], at most [count]. */
data class ApiChatGroupFetchParam(
        @SerializedName("liveid") val liveId: Int,
        @SerializedName("version_id") val versionId: Long,
        @SerializedName("count") val count: Int = 20
) : ProguardKeep
