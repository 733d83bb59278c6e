/*
 * Declares a post_click click event with a fixed scene id and a mutable entry code.
 */
package com.galleza.lovemoons.track

import common.TrackEvent
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType

@TrackEvent(type = LogType.Click, realTime = false, withBaseInfo = false, name = "post_click")
class PostClickTrack(val scene_id: String) : AppTrack(), ProguardKeep {
    companion object {
        const val POST_CLICK_FROM_RECOMMEND = 1
        const val POST_CLICK_FROM_USER_PAGE = 2
    }

    /**
     * Stays -1 unless a caller assigns it, for example POST_CLICK_FROM_RECOMMEND (1) or
     * POST_CLICK_FROM_USER_PAGE (2).
     */
    var entry: Int = -1
}
