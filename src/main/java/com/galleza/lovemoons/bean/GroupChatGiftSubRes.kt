/*
 * Holds one gift result that Gson reads from JSON, matching each field to the key in its
 * @SerializedName.
 */
package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * The lucky fields fall back to -1 or an empty string when a Kotlin caller leaves them out.
 */
data class GroupChatGiftSubRes(
    @SerializedName("bundle")
    val bundle: Int,
    @SerializedName("lucky_id")
    val luckyId: Int = -1,
    @SerializedName("lucky_gold")
    val luckyGold: Int = -1,
    @SerializedName("lucky_name")
    val luckyName: String = ""
) : ProguardKeep
