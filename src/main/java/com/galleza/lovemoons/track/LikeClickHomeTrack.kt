/*
 * Declares a like_click click event with base info enabled and no fields of its own.
 */
package com.galleza.lovemoons.track

import common.TrackEvent
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType

@TrackEvent(type = LogType.Click, realTime = false, withBaseInfo = true, name = "like_click")
class LikeClickHomeTrack : AppTrack(), ProguardKeep
