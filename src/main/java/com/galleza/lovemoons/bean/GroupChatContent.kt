/*
 * Groups the content kinds a group chat message may carry, one field per kind plus a refs list,
 * each bound by SerializedName to a snake_case JSON key.
 */
package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * All parameters have defaults, so an absent slot is an empty object rather than null; text,
 * image, tips, red-pack and refs can be reassigned later.
 */
open class GroupChatContent(
        @SerializedName("text_content")
        var textContent: GroupChatTextContent = GroupChatTextContent(),
        @SerializedName("image_content")
        var imageContent: GroupChatImageContent = GroupChatImageContent(),
        @SerializedName("tips_content")
        var tipsContent: GroupChatTipsContent = GroupChatTipsContent(),
        @SerializedName("announce_content")
        val announceContent: GroupChatAnnounceContent = GroupChatAnnounceContent(),
        @SerializedName("gift_content")
        val giftContent: GroupChatGiftContent = GroupChatGiftContent(),
        @SerializedName("redpack_content")
        var redPackContent: GroupChatRedPackContent = GroupChatRedPackContent(),
        @SerializedName("refs")
        var refs: List<RefsData> = emptyList()
) : ProguardKeep
