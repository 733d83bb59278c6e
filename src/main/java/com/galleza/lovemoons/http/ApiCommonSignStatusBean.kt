/*
 * Holds a sign-in status payload that Gson builds from JSON, mapping the snake_case keys to fields
 * and turning the integer flags into booleans.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiCommonSignStatusBean(
        var count: Int,
        @SerializedName("need_pop")
        var needPop: Int,
        val setting: List<SignStatus>,
        @SerializedName("today_sign")
        var todaySign: Int,
        val ts: Long
) : ProguardKeep {

        // True only when need_pop is 1
        fun needPop(): Boolean = when (needPop) {
                1 -> true
                // A 0, or any other value such as 2 or -1, gives false.
                0 -> false
                else -> false
        }

        // True only when today_sign is 1
        fun todaySign(): Boolean = when (todaySign) {
                1 -> true
                // A 0 or any unexpected value reads as not signed today.
                0 -> false
                else -> false
        }

}
