package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Click, eventName = "chat_click", first = false, num = true)
class ChatClickHomeTrack : AppTrack(), ProguardKeep
