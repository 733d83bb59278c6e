package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The family group chat as one entry of the conversation list (api/chatgroup/family_chat). */
class FamilyConversationBean(
    @SerializedName("contact_type")
    var contactType: Int = ConversationContactType.FAMILY.value,
    @SerializedName("sort_key")
    var sortKey: Long = 0,
    @SerializedName("unread_count")
    var unreadCount: Int = 0,
    @SerializedName("last_msg")
    var lastMsg: MessageBean = MessageBean()
) : ProguardKeep
