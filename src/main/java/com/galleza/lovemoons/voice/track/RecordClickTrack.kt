/*
 * Describes the "recorded_click" action event as an IVoiceCardTracker carrying user, script and
 * background ids.
 */
package com.galleza.lovemoons.voice.track

import com.quavatro.inke.base.track.LogType
import common.UserManager
import common.TrackEvent

/**
 * Leaving out script_id and background_id gives empty strings, not null.
 */
@TrackEvent(type = LogType.Action, immediate = false, persistent = false, event = "recorded_click")
class RecordClickTrack(
    val uid: Int = UserManager.getInstance().uid,
    val script_id: String = "",
    val background_id: String = "",
) : IVoiceCardTracker
