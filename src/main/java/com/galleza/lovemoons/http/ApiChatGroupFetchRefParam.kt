/*
 * Holds a live id, a version id and a type string, which Gson writes under the JSON keys liveid,
 * version_id and type.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiChatGroupFetchRefParam(
        @SerializedName("liveid") val liveId: Int,
        @SerializedName("version_id") val versionId: Long,
        @SerializedName("type") val type: String
) : ProguardKeep
