/*
 * Turns the content of a group chat gift message into a GiftBean, so that a gift seen in the
 * family chat can be handled like a gift of the gift wall.
 */
package com.galleza.lovemoons.bean

import common.GiftResourceManager

// Copies the known gift when available, otherwise builds one from this content.
fun GroupChatGiftContent.toGiftBean(): GiftBean {
    // The copy is edited, not the manager's own gift, and it takes this message's count, resource
    // and lucky gift fields.
    val gift = GiftResourceManager.instance.getGift(giftId)?.safeCopy()?.apply {
        this.num = giftNum
        giftResId = this@toGiftBean.resId
        luckyId = subRes.luckyId
        luckyName = subRes.luckyName ?: ""
        luckyGold = subRes.luckyGold
    }
    // For a gift id the manager does not know, the name, gold, type and intimacy come from the
    // message itself, and the image stays at its default.
    return gift ?: GiftBean(
        id = giftId,
        name = giftName,
        gold = gold,
        type = type,
        num = giftNum,
        intimacy_value = intimacyValue,
        giftResId = resId,
        luckyName = subRes.luckyName ?: "",
        luckyGold = subRes.luckyGold,
        luckyId = subRes.luckyId
    )
}
