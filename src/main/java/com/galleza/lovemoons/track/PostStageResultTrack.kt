/*
 * Describes a post_stage_result quality event telling how a posting stage (prepare, upload or
 * request) ended, with success, failure or cancel codes; callers fill the fields, then call
 * send().
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.mechanism.track.Trackers
import com.quavatro.inke.base.track.LogType
import common.TrackEvent
import common.UserManager

@TrackEvent(
    type = LogType.Quality,
    immediate = false,
    persistent = false,
    name = "post_stage_result"
)
class PostStageResultTrack: ProguardKeep {
    companion object {
        const val POST_STAGE_RESULT_STAGE_PREPARE: Int = 1
        const val POST_STAGE_RESULT_STAGE_UPLOAD: Int = 2
        const val POST_STAGE_RESULT_STAGE_REQ: Int = 3

        const val POST_CODE_SUCCESS: Int = 0
        const val POST_CODE_FAIL: Int = -1
        const val POST_CODE_CANCEL: Int = 1
    }
    var uid: Int = UserManager.getInstance().uid
    var type: Int = 0
    var stage: Int = 0
    /**
     * Defaults to 0, which equals POST_CODE_SUCCESS, so an unset code reports success.
     */
    var code: Int = 0
    var error: String = ""

    fun send() {
        Trackers.sendTrackData(this)
    }
}
