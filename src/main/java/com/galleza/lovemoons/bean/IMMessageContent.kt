/*
 * Gives the JSON shapes of a 1:1 chat message's content, which MessageBean.content_2 parses with
 * Gson. Every constructor parameter has a default, so Kotlin gives each class a no-arg
 * constructor. A part that is missing from a message's JSON then keeps its empty default and does
 * not read null, which is why a message of one type can carry all the other parts.
 */
package com.galleza.lovemoons.bean

import com.galleza.lovemoons.util.HighlightBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The parsed content of a 1:1 chat message: the part that its type names is filled. */
class IMMessageContent(
    val text_content: IMTextContent = IMTextContent(),
    val image_content: IMImageContent = IMImageContent(),
    val audio_content: IMVoiceContent = IMVoiceContent(),
    @SerializedName("gift_content")
    val giftContent: IMGiftContent = IMGiftContent(),
    @SerializedName("tips_content")
    val tipsContent: IMTextContent = IMTextContent(),
    @SerializedName("announce_content")
    val announceContent: IMAnnounceContent = IMAnnounceContent(),
    @SerializedName("redpack_content")
    val redPackContent: IMTextContent = IMTextContent(),
    @SerializedName("push_jump_content")
    val pushJumpContent: IMPushJumpContent = IMPushJumpContent(),
    @SerializedName("extra_comment")
    val extraComment: IMExtraComment = IMExtraComment()
) : ProguardKeep {
    val textContent: IMTextContent get() = text_content
    val imageContent: IMImageContent get() = image_content
}

/**
 * The picture of an image message and its size; a width or height that the JSON lacks reads 0.
 */
class IMImageContent(
    val url: String = "",
    val localUrl: String = "",
    val width: Int = 0,
    val height: Int = 0
) : ProguardKeep

/**
 * The gift of a gift message; the id and resId read -1 when the JSON does not give them.
 */
class IMGiftContent(
    @SerializedName("gift_id")
    val id: Int = -1,
    @SerializedName("gift_name")
    val giftName: String = "",
    @SerializedName("res_id")
    val resId: Int = -1,
    val gold: Int = 0,
    @SerializedName("sub_res")
    val subRes: ImGiftSubRes = ImGiftSubRes(1)
) : ProguardKeep {
    /**
     * The number of gifts sent is not a field of its own: it is read from the bundle of sub_res.
     */
    val giftNum: Int get() = subRes.bundle
}

/**
 * A push-jump message: a picture, and a title, content and jump text that each have their own
 * highlight list, plus the link that the jump opens.
 */
class IMPushJumpContent(
    val pic: String = "",
    val title: String = "",
    @SerializedName("title_highlights")
    val titleHighlights: List<HighlightBean> = emptyList(),
    val content: String = "",
    @SerializedName("content_highlights")
    val contentHighlights: List<HighlightBean> = emptyList(),
    @SerializedName("jump_text")
    val jumpText: String = "",
    @SerializedName("jump_text_highlights")
    val jumpTextHighlights: List<HighlightBean> = emptyList(),
    @SerializedName("jump_url")
    val jumpUrl: String = ""
) : ProguardKeep

/**
 * Lists of areas and privileges that come with a message as extra_comment; both are empty when the
 * JSON lacks them.
 */
class IMExtraComment(
    val areas: List<String> = emptyList(),
    val privileges: List<String> = emptyList()
) : ProguardKeep
