package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** One batch of the voice-card feed and the filter it was chosen with. */
data class VoiceCardFeedFeedBean(
    @SerializedName("voice_feeds")
    val voiceFeeds: List<VoiceCardFeedBean?>? = null,
    val gender: Int = -1,
    val timbre: Int = -1
) : ProguardKeep
