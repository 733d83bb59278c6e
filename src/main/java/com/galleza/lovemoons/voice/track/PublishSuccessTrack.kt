/*
 * Describes the "card_complete" action event, which adds a card_id to the script, background and
 * user ids used by the click events.
 */
package com.galleza.lovemoons.voice.track

import com.quavatro.inke.base.track.LogType
import common.UserManager
import common.TrackEvent

/**
 * When left out, card_id is 0 (0L.toInt() gives 0) and uid comes from UserManager.
 */
@TrackEvent(type = LogType.Action, immediate = false, persistent = false, event = "card_complete")
class PublishSuccessTrack(
    val uid: Int = UserManager.getInstance().uid,
    val script_id: String = "",
    val background_id: String = "",
    val card_id: Int = 0L.toInt(),
) : IVoiceCardTracker
