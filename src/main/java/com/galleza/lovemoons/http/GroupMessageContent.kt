package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The content of a group-send helper message: its text or its voice (the names GroupHelpContent reads back). */
data class GroupMessageContent(
    @SerializedName("text_content") val text: TextContent? = null,
    @SerializedName("audio_content") val audio: AudioContent? = null
) : ProguardKeep
