/*
 * Describes the post_page_like_click click event, whose result field tells a like from a dislike
 * using the companion constants.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "post_page_like_click"
)
class PostPageLikeClickTrack : AppTrack(), ProguardKeep {
    companion object {
        const val POST_CLICK_FROM_LIKE = 1
        const val POST_CLICK_FROM_DISLIKE = 2
    }
    /**
     * Holds -1, which matches neither constant, until a caller sets it.
     */
    var result: Int = -1
}
