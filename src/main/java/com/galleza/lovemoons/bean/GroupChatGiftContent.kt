package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import common.GiftResourceManager

class GroupChatGiftContent(
    @SerializedName("gift_id")
    val giftId: Int = -1,
    @SerializedName("gift_name")
    val giftName: String = "",
    @SerializedName("sub_res")
    val subRes: GroupChatGiftSubRes = GroupChatGiftSubRes(1),
    @SerializedName("res_id")
    var resId: Int = -1,
    @SerializedName("gold")
    var gold: Int = -1,
    @SerializedName("seq")
    val seq: Int = -1,
    @SerializedName("gift_type")
    val type: Int = -1,
    @SerializedName("combo_code")
    val comboCode: String = "",
    @SerializedName("intimacy_value")
    val intimacyValue: Float = -1f
) : ProguardKeep {

    val giftNum: Int get() = subRes.bundle

    // Copies the known gift when available, otherwise builds one from this content.
    fun toGiftBean(): GiftBean {
        val gift = GiftResourceManager.instance.getGift(giftId)?.safeCopy()?.apply {
            this.num = giftNum
            giftResId = this@GroupChatGiftContent.resId
            luckyId = subRes.luckyId
            luckyName = subRes.luckyName ?: ""
            luckyGold = subRes.luckyGold
        }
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

}
