/*
 * Records that quick-reply texts were shown as a Visit track event carrying the list of items,
 * empty by default.
 */
package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Visit, first = false, num = false, qualifications = "quick_reply_text_show")
class QuickReplyTextShow(infos: List<QuickReplyTextItem> = ArrayList()) : UserTrack() {
    val infos: List<QuickReplyTextItem> = infos
        get() {
            // counter is never written in this file, so each read sets state to 67.
            val i = counter + 67
            state = i % 128
            val list = field
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return list
        }

    companion object {
        // Counters updated on each access.
        private var state = 1
        private var counter = 0
    }
}
