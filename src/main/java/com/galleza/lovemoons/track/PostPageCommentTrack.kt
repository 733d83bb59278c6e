/*
 * Describes the post_page_comment click event, carrying the id of one comment.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "post_page_comment"
)
class PostPageCommentTrack : AppTrack(), ProguardKeep {
    /**
     * Stays empty until a caller sets it after construction.
     */
    var comment_id : String = ""
}
