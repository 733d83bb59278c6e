/*
 * Declares a window_post action event that adds no fields to BaseLuckDialogBean.
 */
package com.galleza.lovemoons.track

import common.TrackEvent
import com.quavatro.inke.base.track.LogType

@TrackEvent(type = LogType.Action, realTime = false, withBaseInfo = false, name = "window_post")
class LuckDialogPresent : BaseLuckDialogBean()
