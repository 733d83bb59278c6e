package com.galleza.lovemoons.voice.track

import com.quavatro.inke.base.track.LogType
import common.AccountManager
import common.TrackModel

@TrackModel(type = LogType.Action, immediate = false, persistent = false, event = "card_complete")
class PublishSuccessTrack(
    val uid: Int = AccountManager.getInstance().uid(),
    val script_id: String = "",
    val background_id: String = "",
    val card_id: Int = 0L.toInt(),
) : IVoiceCardTracker
