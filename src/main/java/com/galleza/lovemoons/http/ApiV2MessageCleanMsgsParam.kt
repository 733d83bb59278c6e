package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Clears the messages of the conversation with a peer. */
data class ApiV2MessageCleanMsgsParam(
    @SerializedName("peer_id")
    val peerId: Int
) : ProguardKeep
