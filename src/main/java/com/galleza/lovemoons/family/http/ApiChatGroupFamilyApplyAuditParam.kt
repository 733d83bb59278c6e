/*
 * Gson request body carrying a family id, an audit type and the affected user ids; familyId is
 * serialized under the JSON key liveid, and uids defaults to empty.
 */
package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiChatGroupFamilyApplyAuditParam(
    @SerializedName("liveid") val familyId: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("uids") val uids: List<Int> = emptyList(),
) : ProguardKeep
