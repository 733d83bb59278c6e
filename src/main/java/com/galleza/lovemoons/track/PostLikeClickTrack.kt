/*
 * Describes a click event named post_like_click, neither immediate nor persistent, whose only own
 * field is the scene id.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "post_like_click"
)
class PostLikeClickTrack(
    val scene_id: String
) : AppTrack(), ProguardKeep
