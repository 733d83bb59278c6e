/*
 * Base for tracking events; send passes the event object itself to Trackers.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.mechanism.track.Trackers

abstract class AppTrack : ProguardKeep {
    fun send() {
        Trackers.sendTrackData(this)
    }
}
