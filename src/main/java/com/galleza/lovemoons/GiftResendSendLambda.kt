/*
 * Sets buzId to 5 and liveId from the view model on the gift, then sends it to the given
 * recipient.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.GiftBean
import common.GiftSender as GiftMessenger

internal fun FamilyGroupChatActivity.giftResendSend(to: Int, bean: GiftBean) {
    bean.buzId = 5
    bean.liveId = viewModel.liveId.toString()
    GiftMessenger.send(to, bean)
}
