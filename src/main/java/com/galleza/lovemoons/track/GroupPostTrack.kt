/*
 * Base class for group-post events; send() passes the whole object to Trackers.sendTrackData.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep

abstract class GroupPostTrack : ProguardKeep {
    fun send() {
        com.quavatro.ingkee.mechanism.track.Trackers.sendTrackData(this)
    }
}
