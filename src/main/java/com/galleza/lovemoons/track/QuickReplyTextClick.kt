/*
 * Records a click on a quick-reply text as a Click track event with the text's ids, the text and a
 * result code, each with a default when omitted. The getters read their stored values while
 * stepping counters in the companion object, which every instance and getter shares, so the
 * counter values depend on the order of all reads.
 */
package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Click, first = false, num = false, qualifications = "quick_reply_text_click")
class QuickReplyTextClick(
    tid: Int = 0,
    text_id: Int = 0,
    text: String = "",
    result: Int = 1
) : UserTrack() {
    val tid: Int = tid
        get() {
            // From fresh counters, a tid read gives state 65 and offset 70.
            val i = offset + 65
            state = i % 128
            val value = field
            val i2 = state + 5
            offset = i2 % 128
            return value
        }

    val text_id: Int = text_id
        get() {
            // After that tid read, offset 70 gives state 33 and offset 80.
            val i = offset + 91
            state = i % 128
            val value = field
            val i2 = state + 47
            offset = i2 % 128
            if (i2 % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return value
        }

    val text: String = text
        get() {
            val i = state + 15
            offset = i % 128
            val str = field
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            val i2 = offset + 17
            state = i2 % 128
            return str
        }

    val result: Int = result
        get() {
            val i = state + 53
            offset = i % 128
            val value = field
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    companion object {
        // Counters updated on each access.
        private var state = 1
        private var offset = 0
    }
}
