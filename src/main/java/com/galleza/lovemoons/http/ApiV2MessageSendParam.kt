/*
 * Holds the body of a message-send request for Gson, which writes peer_id and seq_id under
 * snake_case keys and the other fields under their property names.
 */
package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.IMMessageContent
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * Unless given, seqId is the epoch milliseconds at construction time and logicVersion is 1.
 */
data class ApiV2MessageSendParam(
    val type: Int,
    @SerializedName("peer_id")
    val peer_id: Int,
    val content: IMMessageContent,
    @SerializedName("seq_id")
    val seqId: Long = System.currentTimeMillis(),
    val logicVersion: Int = 1,
    val ydt: String?
) : ProguardKeep
