/*
 * Carries a first-recharge click action event, with click type and recharge path both defaulting
 * to empty strings.
 */
package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Action, eventName = "first_recharge_click", first = false, num = false)
class FirstChargeClickTrack(
    val click_type: String = "",
    val recharge_path: String = ""
) : UserTrack()
