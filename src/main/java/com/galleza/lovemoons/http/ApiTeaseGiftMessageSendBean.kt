/*
 * Carries a reply parsed by Gson from JSON keys such as dm_error and error_msg, with a refresh
 * check for callers.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiTeaseGiftMessageSendBean(
    @SerializedName("dm_error")
    val errorCode: Int,
    @SerializedName("error_msg")
    val errorMsg: String,
    @SerializedName("refresh")
    val refresh: Int,
    @SerializedName("show_rp_animate")
    val showRpAnimate: Int,
    @SerializedName("send_gift_animate")
    val sendGiftAnimate: String,
) : ProguardKeep {

    fun needRefresh(): Boolean {
        // Only exactly 1 counts as a refresh request; 0, 2 or any other value gives false.
        return refresh == 1
    }
}
