/*
 * Declares the change_background_click Action event carrying uid, script_id and background_id; uid
 * is read from UserManager each time an instance is built without one.
 */
package com.galleza.lovemoons.voice.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent
import common.UserManager

@TrackEvent(cache = false, reportNow = false, type = LogType.Action, event = "change_background_click")
class BackgroundChangeTrack(
        val uid: Int = UserManager.getInstance().uid,
        val script_id: String = "",
        val background_id: String = ""
) : IVoiceCardTracker
