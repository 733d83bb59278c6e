package com.galleza.lovemoons.http

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * A page of the conversation list (api/v2/message/list, stranger_list, recent_list): the conversations changed
 * after the version the app sent, each kept as its JSON (app/ConversationMapper reads it), and the version to
 * ask from next.
 */
data class ApiV2MessageListBean(
    @SerializedName("dm_error")
    val errorCode: Int = 0,
    @SerializedName("error_msg")
    val errorMsg: String = "",
    @SerializedName("chats")
    val chats: List<JsonElement> = emptyList(),
    @SerializedName("next_version_id")
    val nextVersionId: Long = 0,
    @SerializedName("has_more")
    val has_more: Int = 0
) : ProguardKeep {

    fun hasMore(): Boolean = has_more == 1
}
