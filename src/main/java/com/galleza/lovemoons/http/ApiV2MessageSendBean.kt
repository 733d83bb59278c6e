package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.MessageBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The answer to a sent message: the message as the server keeps it. */
data class ApiV2MessageSendBean(
    @SerializedName("dm_error")
    val errorCode: Int = 0,
    @SerializedName("error_msg")
    val errorMsg: String = "",
    @SerializedName("msg")
    val msg: MessageBean? = null
) : ProguardKeep
