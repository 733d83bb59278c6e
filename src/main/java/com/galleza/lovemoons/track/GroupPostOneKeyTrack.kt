package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import common.TrackInfo

@TrackInfo(logType = LogType.Click, eventName = "batch_greet_click", first = false, num = false)
class GroupPostOneKeyTrack : GroupPostTrack()
