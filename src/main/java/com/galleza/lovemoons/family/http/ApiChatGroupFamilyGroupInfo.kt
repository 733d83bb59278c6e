package com.galleza.lovemoons.family.http

import com.galleza.lovemoons.http.GroupChatInfo
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Answer of api/chatgroup/family_group_info: the family's group chat and the seconds between two messages. */
data class ApiChatGroupFamilyGroupInfo(
        @SerializedName("info") val info: GroupChatInfo? = null,
        @SerializedName("send_interval") val sendInterval: Int = 0
) : ProguardKeep
