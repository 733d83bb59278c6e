package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import java.io.Serializable

/**
 * One group of the group-send helper: its id, the members a message goes to and the messages already sent.
 */
data class GroupHelpItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("members") val members: List<GroupHelpMember>? = null,
    @SerializedName("messages") val messages: List<GroupHelpMessage>? = null
) : Serializable, ProguardKeep

/**
 * A member of a group-send helper group.
 */
data class GroupHelpMember(
    @SerializedName("id") val id: String = "",
    @SerializedName("nickname") val nickname: String = ""
) : Serializable, ProguardKeep
