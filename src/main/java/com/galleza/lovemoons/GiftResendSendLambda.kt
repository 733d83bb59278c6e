package com.galleza.lovemoons

import com.galleza.lovemoons.bean.GiftBean
import core.GiftMessenger

internal fun FamilyGroupChatActivity.giftResendSend(to: Int, bean: GiftBean) {
    bean.buzId = 5
    bean.liveId = liveVideoSystemInfo().liveId.toString()
    GiftMessenger.sendGift(to, bean)
}
