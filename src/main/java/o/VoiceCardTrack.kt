/*
 * Collects the ids for a voice card tracking event from a feed bean and the current user, then
 * hands the whole object to the tracker.
 */
package o

import common.UserManager as UserSession
import com.galleza.lovemoons.bean.VoiceCardFeedBean
import com.quavatro.ingkee.mechanism.track.Trackers

abstract class VoiceCardTrack {

    var card_id: Int = 0

    var send_uid: Int = 0

    var view_uid: Int = 0

    var script_id: Int = 0

    var background_id: Int = 0

    // Missing ids become 0; view_uid is the uid of the current user.
    fun bind(data: VoiceCardFeedBean) {
        card_id = data.id ?: 0
        send_uid = data.uid ?: 0
        view_uid = UserSession.getInstance().getUid()
        script_id = data.dramaId ?: 0
        background_id = data.backgroundId ?: 0
    }

    fun send() {
        // Call bind first; otherwise every field is still 0.
        Trackers.sendTrackData(this)
    }
}
