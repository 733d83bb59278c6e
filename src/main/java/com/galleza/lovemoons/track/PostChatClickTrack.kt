/*
 * Declares a post_chat_click click event that carries a scene id, an origin code and a post's ids,
 * which bind copies from a PostBasic.
 */
package com.galleza.lovemoons.track

import common.TrackEvent
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.inke.base.track.LogType

@TrackEvent(type = LogType.Click, realTime = false, withBaseInfo = false, name = "post_chat_click")
class PostChatClickTrack(val scene_id: String) : AppTrack(), ProguardKeep {
    companion object {
        const val POST_CHAT_CLICK_FROM_RECOMMEND = 1
        const val POST_CHAT_CLICK_FROM_POST = 2
        const val POST_CHAT_CLICK_FROM_USER_LIST = 3
        const val POST_CHAT_CLICK_FROM_FOLLOW = 4
    }

    /**
     * Stays -1 unless a caller assigns it, for example one of the companion codes 1 to 4.
     */
    var tap: Int = -1

    var post_id: String = ""

    var create_uid: String = ""

    /** The post the chat was asked from (TimelinePostActivity.getTrackInfo). */
    fun bind(post: PostBasic) {
        // Both ids are overwritten on every call, so binding an empty PostBasic clears them.
        post_id = post.post_id
        create_uid = post.create_uid
    }
}
