package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import shared.BaseTrack
import shared.TrackInfo

@TrackInfo(
        type = LogType.Click,
        batched = false,
        eventName = "card_slide",
        realtime = true)
class CardSlideHomeTrack : BaseTrack(), ProguardKeep {
    var slide_type: Int = 0
}
