/*
 * Gson fills this from JSON, reading the groups array into GroupChatInfo items and send_interval
 * into sendInterval.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiChatGroupGroupsInfoBean(
        @SerializedName("groups") val groups: List<GroupChatInfo>,
        @SerializedName("send_interval") val sendInterval: Int
): ProguardKeep
