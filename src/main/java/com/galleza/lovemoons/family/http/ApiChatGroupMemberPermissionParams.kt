package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/chatgroup/member_permission: the roles of the user and of [peerUid] in the family. */
data class ApiChatGroupMemberPermissionParams(
        @SerializedName("liveid") val liveId: Int,
        @SerializedName("peer_uid") val peerUid: Int
) : ProguardKeep
