package com.galleza.lovemoons.bean

import app.GsonHolder
import com.galleza.lovemoons.util.RawJsonAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * A 1:1 chat message as the message API and the IM store keep it (app/MessageConverter stores it as raw JSON in
 * the IM SDK's MessageEntity). [content] is the raw JSON of the content; [content_2] the parsed content.
 */
data class MessageBean(
    @SerializedName("msg_id")
    var msgId: Long = 0,
    @SerializedName("version_id")
    var versionId: Long = 0,
    @SerializedName("sort_key")
    var sortKey: Long = 0,
    var type: Int = MessageType.TEXT.value,
    @SerializedName("is_sender")
    var isSender: Int = 0,
    @SerializedName("send_id")
    var senderUserId: Int = 0,
    @SerializedName("receive_id")
    var receiverUserId: Int = 0,
    @JsonAdapter(RawJsonAdapter::class)
    var content: String = "",
    @SerializedName("create_time")
    var createTime: Long = 0,
    @SerializedName("has_read")
    var hasRead: Int = 0,
    var messageStatus: Int = MessageStatus.SUCCESS.ordinal,
    /* 0 normal, 1 deleted, 2 illegal */
    @SerializedName("delete_flag")
    var deleteFlag: Int = 0,
    @SerializedName("financial_flag")
    var financialFlag: Int = 0,
    var headerFlag: Boolean = false
) : ProguardKeep {

    @Transient
    private var parsed: IMMessageContent? = null

    /** The parsed content; an unreadable content gives an empty one. */
    val content_2: IMMessageContent
        get() = parsed ?: (try {
            GsonHolder.getInstance().fromJson(content, IMMessageContent::class.java)
        } catch (e: Exception) {
            null
        } ?: IMMessageContent()).also { parsed = it }

    val isSender_2: Boolean get() = isSender == 1

    /** The other user of the conversation. */
    val userId: Int get() = if (isSender_2) receiverUserId else senderUserId

    val isDel: Boolean get() = deleteFlag == 1

    val isIllegal: Boolean get() = deleteFlag == 2
}
