package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/chatgroup/invite: the user invited into the inviter's family. */
data class ApiChatGroupInviteParams(
        @SerializedName("uid") val uid: Int
) : ProguardKeep
