package o

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Deletes one message of the conversation with a peer. */
data class ApiV2MessageDelParam(
    @SerializedName("peer_id")
    val peerId: Int,
    @SerializedName("msg_id")
    val msgId: Long
) : ProguardKeep
