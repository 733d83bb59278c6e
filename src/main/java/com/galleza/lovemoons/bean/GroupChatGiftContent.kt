/*
 * Carries the gift part of a group chat message, mapping each JSON key to a field through
 * SerializedName and giving every field a default.
 */
package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * Numeric defaults are -1 and text defaults are empty; resId and gold are var, so they can be
 * changed after parsing.
 */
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

    /**
     * Read from subRes.bundle on each access rather than stored.
     */
    val giftNum: Int get() = subRes.bundle

    // toGiftBean(): GroupChatGiftContentGift.kt (needs the gift catalogue, common/GiftResourceManager)
}
