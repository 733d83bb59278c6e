package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/chatgroup/family_apply: the family applied to and the applicant's words. */
data class ApiChatGroupJoinParams(
        @SerializedName("liveid") val liveId: Int,
        @SerializedName("message") val message: String = ""
) : ProguardKeep
