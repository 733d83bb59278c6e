package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** A message of the group-send helper to every member of group [id]: type 1 text, 4 voice. */
data class ApiGroupMessageSend(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: Int,
    @SerializedName("content") val content: GroupMessageContent
) : ProguardKeep
