/*
 * Declares an oneclick_chat click event that adds no fields to BaseLuckDialogBean.
 */
package com.galleza.lovemoons.track

import common.TrackEvent
import com.quavatro.inke.base.track.LogType

@TrackEvent(type = LogType.Click, realTime = false, withBaseInfo = false, name = "oneclick_chat")
class LuckDialogTease : BaseLuckDialogBean()
