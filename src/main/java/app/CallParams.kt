package app

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

// Bodies and answers of app/CallApi's public-chat and message sends and of the call screen's requests.

/** Body of api/v1/room/live_chat/public/send: a message [sender] writes to [receiver] in the call [liveId]. */
class PublicChatParam(
    @SerializedName("sender") val sender: Int = 0,
    @SerializedName("receiver") val receiver: Int = 0,
    @SerializedName("live_id") val liveId: String = "",
    @SerializedName("content") val content: String = ""
) : ProguardKeep

/** Answer of api/v1/room/live_chat/public/send. */
class PublicChatResult(@SerializedName("dm_error") val errorCode: Int = 0, val uid: Int = 0, val content: String = "") : ProguardKeep

/** Data of api/calling/copywriting: the call screen's banner, and the one after a video match. */
class CallCopyWriteBean(val content: String = "", @SerializedName("video_match_msg") val videoMatchMsg: String = "") : ProguardKeep

/** Data of api/calling/match_price. */
class CallMatchPriceBean(@SerializedName("vip_price") val vipPrice: Int = 0) : ProguardKeep

/** Answer of api/calling/gift_sent: [msg] is the tip the sender is shown. */
class GiftSentResult(@SerializedName("dm_error") val errorCode: Int = 0, val msg: String = "") : ProguardKeep

/** Body of api/v2/message/send as a tease gift goes out (o.TeaseGiftRequest): to [peerId], gift [giftId]. */
class MessageSendParam(
    @SerializedName("peer_id") val peerId: Int = 0,
    @SerializedName("miss_rp_check") val missRpCheck: Int = 0,
    @SerializedName("gift_id") val giftId: Int = 0
) : ProguardKeep
