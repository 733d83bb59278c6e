package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel

/**
 * A 1:1 conversation as the message list API gives it; app/ConversationMapper keeps it as the raw JSON of a
 * ConversationEntity in the IM store.
 */
class ConversationBean(
    @SerializedName("user_id")
    var userId: Int = 0,
    @SerializedName("user")
    var contactUser: UserModel = UserModel(),
    @SerializedName("version_id")
    var versionId: Long = 0,
    @SerializedName("sort_key")
    var sortKey: Long = 0,
    @SerializedName("contact_type")
    var contactType: Int = ConversationContactType.NORMAL.value,
    @SerializedName("unread_count")
    var unreadCount: Int = 0,
    @SerializedName("update_time")
    var updateTime: Int = 0,
    @SerializedName("stick")
    var stick: Int = 0,
    @SerializedName("is_del")
    var isDel: Boolean = false,
    @SerializedName("last_msg")
    var lastMsg: MessageBean = MessageBean()
) : ProguardKeep
