/*
 * Holds one user card read from JSON with Gson: each @SerializedName maps a snake_case key to a
 * property, and unannotated properties such as uid, status, duration and cv use their own names as
 * keys.
 */
package com.galleza.lovemoons.repository.user.strategy

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor; Gson can
 * use it, and keys absent from the JSON keep these zero, empty or null defaults.
 */
class UserCard(
    @SerializedName("id")
    var cardId: Int = 0,

    @SerializedName("tab_id")
    var tabId: Int = 0,

    var uid: Int = 0,

    @SerializedName("pos")
    var position: Int = 0,

    var status: Int = 0,

    @SerializedName("like_status")
    var isLike: Int = 0,

    @SerializedName("voice_url")
    var voiceUrl: String = "",

    var duration: Float = 0f,

    @SerializedName("drama_id")
    var dramaId: Int = 0,

    @SerializedName("cover_url")
    var coverUrl: String = "",

    @SerializedName("caption_text")
    var captionText: String = "",

    @SerializedName("background_id")
    var backgroundId: Int = 0,

    @SerializedName("background_type")
    var backgroundType: Int = 0,

    @SerializedName("background_url")
    var backgroundUrl: String = "",

    @SerializedName("tag_title")
    val tagTitle: String? = null,

    @SerializedName("tag_color_start")
    val tagStartColor: String? = null,

    @SerializedName("tag_color_end")
    val tagEndColor: String? = null,

    @SerializedName("is_recommend")
    var isRecommend: Int = 0,

    var cv: String = "",
) : ProguardKeep
