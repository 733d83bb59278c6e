package com.galleza.lovemoons.link.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

/** Sent when the signed-in user [uid] starts waiting in the voice match (app.VoiceMatchManagerNotify). */
@TrackEvent(type = LogType.Action)
class EnterGroupTrack(val uid: String) : LinkTrack
