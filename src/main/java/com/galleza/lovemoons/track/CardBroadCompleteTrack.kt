/*
 * Reports card_broad_complete as an unbuffered real-time action, with no fields of its own.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(
        type = LogType.Action,
        buffered = false,
        eventName = "card_broad_complete",
        realTime = true)
class CardBroadCompleteTrack : AppTrack(), ProguardKeep
