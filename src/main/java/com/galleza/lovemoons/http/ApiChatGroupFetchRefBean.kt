package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.GroupChatBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Answer of api/chatgroup/fetch_ref: the messages that mention the user. */
data class ApiChatGroupFetchRefBean(
        @SerializedName("msgs") val msgs: List<GroupChatBean> = emptyList(),
        @SerializedName("version_id") val versionId: Long = 0
) : ProguardKeep
