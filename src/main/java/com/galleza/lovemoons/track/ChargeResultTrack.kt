/*
 * Describes a recharge result event as a UserTrack subclass; product_id and result are required,
 * while the method, error and path fields default to empty strings.
 */
package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Action, eventName = "pay_recharge_result", first = false, num = false)
class ChargeResultTrack(
    val product_id: String,
    val manner: String = "",
    val result: String,
    val err_code: String = "",
    val err_info: String = "",
    val first_recharge: String = "",
    val recharge_path: String = ""
) : UserTrack()
