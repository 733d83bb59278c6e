package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import shared.TrackInfo

@TrackInfo(
        type = LogType.Action,
        batched = false,
        eventName = "recharge_page_post",
        realtime = false)
class ChargePostTrack(
        val first_recharge: String = "",
        val recharge_path: String = "")
    : UserTrack()
