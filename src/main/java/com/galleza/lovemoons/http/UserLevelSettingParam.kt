/*
 * Pairs a uid with a Boolean status, which Gson names grade_display_switch.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class UserLevelSettingParam(val uid: Int,
                                 @SerializedName("grade_display_switch") val status: Boolean) : ProguardKeep
