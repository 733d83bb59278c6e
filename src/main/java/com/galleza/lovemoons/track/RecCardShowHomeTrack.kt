/*
 * Declares an Action track event for rec card shows, with num true and ProguardKeep.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Action, first = false, num = true, qualifications = "rec_card_show")
class RecCardShowHomeTrack : AppTrack(), ProguardKeep
