package com.galleza.lovemoons.voice.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent
import common.VoiceConfig

@TrackEvent(cache = false, reportNow = false, type = LogType.Action, event = "change_background_click")
class BackgroundChangeTrack(
        val uid: Int = VoiceConfig.getCurrent().id,
        val script_id: String = "",
        val background_id: String = ""
) : IVoiceCardTracker
