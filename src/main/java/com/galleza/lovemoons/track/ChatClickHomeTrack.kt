package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import common.BaseTrack
import common.TrackInfo

@TrackInfo(logType = LogType.Click, eventName = "chat_click", first = false, num = true)
class ChatClickHomeTrack : BaseTrack(), ProguardKeep
