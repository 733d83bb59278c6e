package com.galleza.lovemoons.link.model

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.common.plugin.model.BaseModel

/** The server's answer about a 1-to-1 call: its room ([liveId]) and where it stands. */
class LinkRoomBean(
    @SerializedName("live_id") val liveId: String? = null,
    val state: String? = null
) : BaseModel()
