package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.GiftBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The gifts offered in a chat (api/message/send_gift_config) and the sender's balance. */
class SendGiftConfigBean(
    @SerializedName("gifts") val gifts: List<GiftBean>? = null,
    @SerializedName("balance") val balance: Int = 0
) : ProguardKeep
