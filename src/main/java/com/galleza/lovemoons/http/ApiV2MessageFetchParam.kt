package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Asks for the messages with a peer before msgId (0: the latest ones), count at most. */
data class ApiV2MessageFetchParam(
    @SerializedName("peer_id")
    val peerId: Int,
    @SerializedName("msg_id")
    val msgId: Long = 0,
    @SerializedName("count")
    val count: Int = 20
) : ProguardKeep
