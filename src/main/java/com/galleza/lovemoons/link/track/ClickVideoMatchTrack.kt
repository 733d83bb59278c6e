package com.galleza.lovemoons.link.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

/** Sent when the signed-in user taps the video match in Discover (discover.RedEnvelopeTask); [abTest]: their A/B test group. */
@TrackEvent(type = LogType.Action)
class ClickVideoMatchTrack(val abTest: String) : LinkTrack
