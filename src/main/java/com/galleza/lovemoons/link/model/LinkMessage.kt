/*
 * Holds a long-connection message that Gson fills from the keys tp, err and content, skipping the
 * transient event field; subclasses override check, which returns false here.
 */
package com.galleza.lovemoons.link.model

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * 长连接数据格式
 *
 */
open class LinkMessage(
    @SerializedName("tp")
    val type: String = "",
    @SerializedName("err")
    val error: Int = 0,
    val content: String = "",
    @Transient
    var event: String = ""
) : ProguardKeep {

    fun success(): Boolean = error == 0

    /**
     * On failure the content field doubles as the error text.
     */
    fun error(): String = if (success()) {
        ""
    } else {
        content
    }

    /**
     * 检查消息合法性
     */
    open fun check(): Boolean = false
}
