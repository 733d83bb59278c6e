/*
 * Carries the reply to a gift send: the sent gift's message, the follow-up gift data and the gold
 * balance left.
 */
package com.galleza.lovemoons.model

import com.quavatro.ingkee.common.plugin.model.BaseModel

class IMSendGiftResponse(
    msg: IMSendGiftResult,
    upgrade_gift: IMSendGiftDynamic,
    /**
     * 金币余额
     */
    val gold: Int
) : BaseModel() {

    /**
     * 送礼成功消息
     */
    val msg: IMSendGiftResult = msg


    /**
     * 送礼成功后的卡片或者神秘人数据
     */
    val upgrade_gift: IMSendGiftDynamic = upgrade_gift
}
