/*
 * Quality event holding one host's network status code, duration and IP as strings; send passes
 * the instance itself to Trackers.
 */
package com.quavatro.ingkee.serviceinfo.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.mechanism.track.Trackers
import com.quavatro.inke.base.track.LogType
import common.TrackEvent

/**
 *主机网络监控埋点
 */
@TrackEvent(type = LogType.Quality, event = "hosts_net_moni", persist = false)
class HostMonitorTrack(
    val statusCode: String,
    val duration: String,
    val ip: String
) : ProguardKeep {

    fun send() {
        Trackers.sendTrackData(this)
    }

}
