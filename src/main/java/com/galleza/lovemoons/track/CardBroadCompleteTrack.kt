package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import shared.BaseTrack
import shared.TrackInfo

@TrackInfo(
        type = LogType.Action,
        batched = false,
        eventName = "card_broad_complete",
        realtime = true)
class CardBroadCompleteTrack : BaseTrack(), ProguardKeep
