package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/chatgroup/family_del_member: members removed from the family. */
data class ApiChatGroupFamilyDelMemberParam(
        @SerializedName("liveid") val liveId: Int,
        @SerializedName("uids") val uids: List<Int>
) : ProguardKeep
