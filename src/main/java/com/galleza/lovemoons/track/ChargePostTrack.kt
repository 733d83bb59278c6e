/*
 * Recharge page post action, unbuffered and not real-time, with two string fields that default to
 * empty.
 */
package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(
        type = LogType.Action,
        buffered = false,
        eventName = "recharge_page_post",
        realTime = false)
class ChargePostTrack(
        val first_recharge: String = "",
        val recharge_path: String = "")
    : UserTrack()
