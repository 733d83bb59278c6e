/*
 * Declares the batch greet click event; it adds no members, so its data comes from GroupPostTrack.
 */
package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Click, eventName = "batch_greet_click", first = false, num = false)
class GroupPostOneKeyTrack : GroupPostTrack()
