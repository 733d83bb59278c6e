/*
 * Describes a post_present action event listing the posts shown in a scene; send() hands it to
 * Trackers directly.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.mechanism.track.Trackers
import com.quavatro.inke.base.track.LogType
import common.TrackEvent
import common.UserManager

@TrackEvent(
        type = LogType.Action,
        immediate = false,
        persistent = false,
        name = "post_present"
)
class PostPresentTrack(
        val scene_id: String,
        val list: List<PostBasic> = arrayListOf()
) : ProguardKeep {
    /**
     * Read once at construction, so it records the user signed in when the event is built.
     */
    val view_uid = UserManager.getInstance().uid.toString()

    fun send() {
        // Nothing is reported when there are no posts.
        if (list.isEmpty()) {
            return
        }
        Trackers.sendTrackData(this)
    }
}
