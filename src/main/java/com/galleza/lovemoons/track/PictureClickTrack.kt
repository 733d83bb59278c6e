/*
 * Declares a picture_click action event with base info enabled and no fields of its own.
 */
package com.galleza.lovemoons.track

import common.TrackEvent
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType

@TrackEvent(type = LogType.Action, realTime = false, withBaseInfo = true, name = "picture_click")
class PictureClickTrack : AppTrack(), ProguardKeep
