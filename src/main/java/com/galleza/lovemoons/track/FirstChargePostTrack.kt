/*
 * Records a first-recharge post action event whose only field, recharge_path, defaults to an empty
 * string.
 */
package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Action, eventName = "first_recharge_post", first = false, num = false)
class FirstChargePostTrack(
    val recharge_path: String = ""
) : UserTrack()
