/*
 * Reports a card_slide click at once, unbuffered, carrying slide_type.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(
        type = LogType.Click,
        buffered = false,
        eventName = "card_slide",
        realTime = true)
class CardSlideHomeTrack : AppTrack(), ProguardKeep {
    /**
     * Stays 0 unless the caller sets it before send.
     */
    var slide_type: Int = 0
}
