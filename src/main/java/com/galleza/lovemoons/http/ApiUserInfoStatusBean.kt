/*
 * Carries a user's profile completion status, read by Gson from JSON, plus string constants for
 * values of its reason field.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * is_gender_unknown has no SerializedName, so Gson matches its JSON key by the property name
 * itself.
 */
data class ApiUserInfoStatusBean(
        @SerializedName("required_complete")
        val requiredComplete: Boolean,
        @SerializedName("all_complete")
        val allComplete: Boolean,
        @SerializedName("reason")
        val reason: String?,
        @SerializedName("isBind")
        val isBind: Boolean,
        val is_gender_unknown: Boolean? // 性别值是否为unknown
) : ProguardKeep {
    companion object {
        const val REASON_PORTRAIT = "portrait"
        const val REASON_BASIC_INFO = "basicInformation"
        const val REASON_AUTHENTICATION = "authentication"
    }
}
