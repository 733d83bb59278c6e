package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.MessageBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The messages of a conversation, oldest first (api/v2/message/fetch). */
data class ApiV2MessageFetchBean(
    @SerializedName("dm_error")
    val errorCode: Int = 0,
    @SerializedName("error_msg")
    val errorMsg: String = "",
    @SerializedName("msgs")
    val msgs: List<MessageBean> = emptyList(),
    @SerializedName("has_more")
    val hasMore: Int = 0
) : ProguardKeep
