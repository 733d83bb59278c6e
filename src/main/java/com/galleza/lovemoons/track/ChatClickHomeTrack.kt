package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import common.TrackEvent
import com.galleza.lovemoons.bean.VoiceCardFeedBean

@TrackEvent(type = LogType.Click, eventName = "chat_click", first = false, num = true)
class ChatClickHomeTrack : AppTrack(), ProguardKeep {

    var card_id: String = ""

    var create_uid: String = ""

    /** The voice card whose chat was asked from the home feed (TrackClickHandler). */
    fun bind(card: VoiceCardFeedBean) {
        card_id = card.id.toString()
        create_uid = card.uid.toString()
    }
}
