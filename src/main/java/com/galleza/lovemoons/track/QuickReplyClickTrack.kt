/*
 * Marks a quick-reply click as a Click track event with no fields.
 */
package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Click, first = false, num = false, qualifications = "quick_reply_click")
class QuickReplyClickTrack : UserTrack()
