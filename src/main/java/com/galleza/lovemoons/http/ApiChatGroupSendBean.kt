package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.GroupChatBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Answer of api/chatgroup/send: the message as the server stored it. */
data class ApiChatGroupSendBean(
        @SerializedName("msg") val msg: GroupChatBean?,
        @SerializedName("version_id") val versionId: Long
) : ProguardKeep
