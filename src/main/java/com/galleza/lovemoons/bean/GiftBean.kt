package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * A gift of the gift wall (api/resource/gift, user_gifts) and of a sent gift message.
 * num, seq, comboCode, buzId and liveId are set by the sender before a send.
 */
data class GiftBean(
    @SerializedName("id")
    var id: Int = -1,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("image")
    var image: String = "",
    @SerializedName("gold")
    var gold: Int = 0,
    @SerializedName("type")
    var type: Int = GiftType.NORMAL.value,
    @SerializedName("bundle")
    var num: Int = 1,
    @SerializedName("intimacy_value")
    var intimacy_value: Float = 0f,
    @SerializedName("res_id")
    var giftResId: Int = -1,
    @SerializedName("badge_ids")
    var giftBadgeId: List<Any> = emptyList(),
    var luckyName: String = "",
    var luckyGold: Int = -1,
    var luckyId: Int = -1,
    var seq: Int = 0,
    var comboCode: Long = 0L,
    var buzId: Int = 1,
    var liveId: String = "",
    var isTeaseGift: Boolean = false
) : ProguardKeep {

    val intimacyValue: Float get() = intimacy_value

    /** A gift won from a lucky gift is sent under the lucky gift's id. */
    val isFromLuckyGift: Boolean get() = luckyId > 0

    val luckyGiftId: Int get() = luckyId

    fun safeCopy(): GiftBean = copy()
}
