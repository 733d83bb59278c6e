/*
 * Records whether face detection succeeded, tagged with one of the WHICH_ codes, as a quality
 * event; the companion report builds one DetectFaceByGoogleTrack and calls send on it.
 */
package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Quality, eventName = "detect_face_result", first = false, num = false)
class DetectFaceByGoogleTrack(
    val which: Int,
    val result: Boolean
) : AppTrack() {
    companion object {
        /**
         * The constructor does not check which, so any Int is passed through as given.
         */
        const val WHICH_PORTRAIT = 0
        const val WHICH_VERIFY = 1
        const val WHICH_AVATAR = 2

        fun report(which: Int, result: Boolean) {
            DetectFaceByGoogleTrack(which, result).send()
        }
    }
}
