/*
 * Maps one group help message to and from JSON through Gson, nesting its body as a
 * GroupHelpContent, and can be Java-serialized.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import java.io.Serializable

/**
 * Only sendState can change after construction, has no explicit JSON key and starts at 0 unless a
 * value is passed.
 */
data class GroupHelpMessage(
    @SerializedName("msgid") val msgid: Long,
    @SerializedName("seq_id") val seq_id: Long,
    @SerializedName("type") val type: Int,
    @SerializedName("content") val content: GroupHelpContent,
    var sendState: Int = 0
) : Serializable, ProguardKeep
