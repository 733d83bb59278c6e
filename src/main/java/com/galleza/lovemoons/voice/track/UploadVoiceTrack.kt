/*
 * Defines the upload_voice tracking event, a Quality-type log marked neither real-time nor cached,
 * carrying user, script, background and url fields.
 */
package com.galleza.lovemoons.voice.track

import com.quavatro.inke.base.track.LogType
import common.UserManager
import common.TrackEvent

@TrackEvent(
    type = LogType.Quality,
    realTime = false,
    cache = false,
    name = "upload_voice"
)
/**
 * The uid default reads the current user's id from UserManager when each instance is built; the
 * other fields default to empty strings.
 */
class UploadVoiceTrack(
    val uid: Int = UserManager.getInstance().uid,
    val script_id: String = "",
    val background_id: String = "",
    val url: String = ""
) : IVoiceCardTracker
