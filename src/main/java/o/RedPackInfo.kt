package o

import com.galleza.lovemoons.bean.GroupChatRedPackContent
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel

/** Names one red packet of a family group chat: the family ([liveId]) and the message that carries it. */
data class RedPackRequest(
    @SerializedName("liveid") val liveId: Int,
    @SerializedName("msgid") val msgId: Long
) : ProguardKeep

/** Answer of api/chatgroup/send_redpack_config: the sender's coins and the most shares a packet may have. */
data class RedPackConfig(
    @SerializedName("balance") val balance: Int = 0,
    @SerializedName("max_num") val maxNum: Int = 0
) : ProguardKeep

/** Answer of api/chatgroup/redpack_info: the packet as the viewer sees it and who got what from it. */
data class RedPackInfo(
    @SerializedName("redpack") val redPack: GroupChatRedPackContent? = null,
    @SerializedName("records") val records: List<RedPackRecord> = emptyList()
) : ProguardKeep

/** One share taken from a red packet: its taker and the coins. */
data class RedPackRecord(
    @SerializedName("user") val user: UserModel? = null,
    @SerializedName("golds") val golds: Int = 0
) : ProguardKeep
