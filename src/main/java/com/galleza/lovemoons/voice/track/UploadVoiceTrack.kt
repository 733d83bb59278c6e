package com.galleza.lovemoons.voice.track

import com.quavatro.inke.base.track.LogType
import common.UserManager
import common.VoiceTrack

@VoiceTrack(
    type = LogType.Quality,
    realtime = false,
    cacheable = false,
    name = "upload_voice"
)
class UploadVoiceTrack(
    val uid: Int = UserManager.getInstance().uid,
    val script_id: String = "",
    val background_id: String = "",
    val url: String = ""
) : IVoiceCardTracker
