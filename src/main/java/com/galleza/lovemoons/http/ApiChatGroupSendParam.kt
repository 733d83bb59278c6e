/*
 * Groups a live id, a type code, group chat content and a refs list into one immutable value that
 * Gson serializes.
 */
package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.GroupChatContent
import com.galleza.lovemoons.bean.RefsData
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiChatGroupSendParam(
                @SerializedName("liveid")
                val liveId: Int,
                @SerializedName("type")
                val type: Int,
                @SerializedName("content")
                val content: GroupChatContent,
                @SerializedName("refs")
                val refs: List<RefsData>
) : ProguardKeep
