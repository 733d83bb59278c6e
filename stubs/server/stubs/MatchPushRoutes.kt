/*
 * API server stand-in: the match pairing push. A user who asks for a voice or video match while nobody waits
 * waits (HomeRoutes' do_match, do_video_match); when a second user's match pairs them, the one who waited is told
 * over the long connection (ConnServer) whom they were paired with: VoiceMatchSucMessage or VideoMatchSucMessage,
 * its receive_user the one who asked. The one told then calls that user (api/matching/do_match_call,
 * do_video_match_call in CallRoutes), so the one who asked is not told to call too; when the one who waited has
 * no long connection to be told on, the answer to the one who asked names the partner (match_uid) and they call.
 */
package stubs

import org.json.JSONObject

object MatchPushRoutes {

    /** Tells [waiter] that the match of [asker] paired them; false when [waiter] has no long connection. */
    fun tellPaired(waiter: Int, asker: Int, video: Boolean): Boolean {
        val message = if (video) "VideoMatchSucMessage" else "VoiceMatchSucMessage"
        return ConnServer.push(waiter, message, mapOf("receive_user" to JSONObject(ApiServer.store.userJson(asker, waiter))))
    }
}
