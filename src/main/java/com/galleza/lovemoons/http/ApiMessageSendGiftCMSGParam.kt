package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** A gift sent in a chat message (api/message/send_gift_cmsg, send_gift_cmsg_one), as common/GiftSender builds it. */
class ApiMessageSendGiftCMSGParam(
    @SerializedName("id") val id: Int,
    @SerializedName("gift_id") val giftId: Int,
    @SerializedName("seq") val seq: Int,
    @SerializedName("combo_code") val comboCode: String,
    @SerializedName("bundle") val num: Int,
    @SerializedName("live_id") val liveId: String? = null
) : ProguardKeep
