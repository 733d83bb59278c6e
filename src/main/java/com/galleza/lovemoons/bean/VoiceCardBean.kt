package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** A voice card as the API sends it (api/voice_card/get, list); app/VoiceCardMapper builds it from the stored card. */
data class VoiceCardBean(
    @SerializedName("card_id")
    val id: Int = 0,
    @SerializedName("tab_id")
    val tabId: Int = 0,
    val uid: Int = 0,
    @SerializedName("voice_url")
    val voiceUrl: String = "",
    @SerializedName("background_url")
    val backgroundUrl: String = "",
    @SerializedName("cover_url")
    val coverUrl: String = "",
    @SerializedName("caption_text")
    val captionText: String = "",
    @SerializedName("background_type")
    val backgroundType: Int = 0,
    @SerializedName("is_like")
    var isLike: Int = 0,
    val status: Int = 0,
    val position: Int = 0,
    @SerializedName("drama_id")
    val dramaId: Int = 0,
    @SerializedName("background_id")
    val backgroundId: Int = 0,
    @SerializedName("tag_title")
    val tagTitle: String = "",
    @SerializedName("tag_start_color")
    val tagStartColor: String = "",
    @SerializedName("tag_end_color")
    val tagEndColor: String = "",
    @SerializedName("is_recommend")
    val isRecommend: Int = 0
) : ProguardKeep
