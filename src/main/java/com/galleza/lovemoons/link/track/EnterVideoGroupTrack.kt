package com.galleza.lovemoons.link.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

/** Sent when the signed-in user [uid] starts waiting in the video match (o.startMatchAfterDelay). */
@TrackEvent(type = LogType.Action)
class EnterVideoGroupTrack(val uid: String) : LinkTrack
