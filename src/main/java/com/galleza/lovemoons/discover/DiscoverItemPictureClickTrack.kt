/*
 * Records a click event named discovery_picture_click with a user id and a page number; its PAGE_
 * values match those of the chat track.
 */
package com.galleza.lovemoons.discover

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(
    type = LogType.Click,
    event = "discovery_picture_click",
    enabled = false,
    sampled = false
)
class DiscoverItemPictureClickTrack(
    val chat_uid: String = "",
    val page: Int = 0
) : IDiscoverTracker {
    companion object {
        const val PAGE_RECOMMEND = 0
        const val PAGE_NEARBY = 1
    }
}
