/*
 * Records a public-chat click as a Click track event holding the chat uid, whose getter also
 * updates companion counters.
 */
package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Click, first = false, num = false, qualifications = "public_chat_click")
class PublicChatTeaseTrack(chat_uid: String) : AppTrack() {
    val chat_uid: String = chat_uid
        get() {
            val i = offset + 119
            state = i % 128
            val str = field
            val i2 = offset + 31
            state = i2 % 128
            return str
        }

    companion object {
        // Counters updated on each access.
        private var state = 1
        /**
         * Never written here, so each uid read sets state to 119.
         */
        private var offset = 0
    }
}
