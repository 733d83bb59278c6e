package com.galleza.lovemoons.link.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

/** Sent when the signed-in user [uid] taps the voice match in Discover (discover.VoiceMatchClickListener). */
@TrackEvent(type = LogType.Action)
class ClickVoiceMatchTrack(val uid: String) : LinkTrack
