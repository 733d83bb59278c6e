/*
 * API server stand-in: the 1-to-1 voice and video call (link/VideoLinkOne2OneActivity). A call to a user
 * (api/calling/call) or to the user a match paired one with (api/matching/do_match_call, do_video_match_call;
 * the match itself is HomeRoutes' do_match, which pairs two waiting users) rings until the one called answers
 * (api/calling/resp_call: 1 accepts, else refuses; check_wait_status shows them the call that rings for them);
 * either side hangs up (api/calling/hang_up; while it rings the other side is told: CallCancelMessage, VideoCallCancelMessage). The link's heartbeat (api/room/link/keepalive_http) answers 2609
 * once the call is over. The one called is told over the long connection (ConnServer) that a call rings for them
 * (CallLinkMessage, VideoCallLinkMessage). The answer reaches the caller over it: the call connects
 * (CallConnectMessage, VideoCallConnectMessage) or is refused (CallRefuseMessage, VideoCallRefuseMessage).
 */
package stubs

object CallRoutes {

    const val RINGING = "ringing"
    const val LINKED = "linked"
    const val REFUSED = "refused"
    const val CANCELLED = "cancelled"
    const val ENDED = "ended"

    /** The heartbeat's answer once the call is over (the app then posts VideoEndMessage). */
    const val CALL_OVER = 2609
    const val BUSY = 2602

    private val store get() = ApiServer.store

    private fun busy(uid: Int) = store.calls.values.any { (it.caller == uid || it.callee == uid) && (it.state == RINGING || it.state == LINKED) }

    private fun call(c: Call, target: Int, video: Boolean, match: Boolean): Map<String, Any?> {
        val me = c.uid
        store.user(target)
        if (target == me || store.isBlocked(target, me) || store.isBlocked(me, target)) throw Refused(ApiServer.REFUSED, "you can't call this user")
        if (match && store.matches.none { it.video == video && setOf(it.first, it.second) == setOf(me, target) })
            throw Refused(ApiServer.REFUSED, "no match with this user")
        if (busy(me) || busy(target)) throw Refused(BUSY, "busy")
        val call = ApiStore.LinkCall(store.newId().toString(), me, target, video, match, store.now())
        store.calls[call.liveId] = call
        AwardRoutes.spend(me, if (video) AwardRoutes.VIDEO else AwardRoutes.VOICE)
        // the one called hears over the long connection that a call rings for them (their app then asks check_wait_status)
        ConnServer.push(target, if (video) "VideoCallLinkMessage" else "CallLinkMessage", mapOf("live_id" to call.liveId, "uid" to me))
        return ApiServer.flat("live_id" to call.liveId, "state" to call.state)
    }

    /** The call that [c]'s user takes part in, named by its live id. */
    private fun ownCall(c: Call, liveId: String): ApiStore.LinkCall {
        val call = store.calls[liveId] ?: throw Refused(ApiServer.NOT_FOUND, "no call $liveId")
        if (c.uid != call.caller && c.uid != call.callee) throw Refused(ApiServer.REFUSED, "not your call")
        return call
    }

    fun register(server: ApiServer) = with(server) {

        route("api/calling/call") { c -> call(c, c.int("target_uid"), c.int("call_type", 0) == 2, false) }

        route("api/matching/do_match_call") { c -> call(c, c.int("target_uid"), false, true) }

        route("api/matching/do_video_match_call") { c -> call(c, c.int("target_uid"), true, true) }

        route("api/calling/check_wait_status") { c ->
            val me = c.uid
            val call = store.calls.values.lastOrNull { it.callee == me && it.state == RINGING }
            ApiServer.flat("has_call" to (call != null), "live_id" to call?.liveId,
                "call_type" to call?.let { (if (it.video) 2 else 0) + (if (it.match) 1 else 0) },
                "target_user" to call?.let { store.userJson(it.caller, me) })
        }

        route("api/calling/resp_call") { c ->
            val me = c.uid
            val caller = c.int("resp_uid")
            val call = store.calls.values.lastOrNull { it.callee == me && it.caller == caller && it.state == RINGING }
                ?: throw Refused(ApiServer.NOT_FOUND, "no call rings from $caller")
            if (c.int("resp_code", 0) == 1) {
                call.state = LINKED
            } else {
                call.state = CallRoutes.REFUSED
                call.endedAt = store.now()
                call.endedBy = me
            }
            val answer = (if (call.video) "VideoCall" else "Call") + (if (call.state == LINKED) "ConnectMessage" else "RefuseMessage")
            ConnServer.push(call.caller, answer, mapOf("live_id" to call.liveId, "uid" to me))
            ApiServer.flat("live_id" to call.liveId, "state" to call.state)
        }

        route("api/calling/hang_up") { c ->
            val call = ownCall(c, c.str("live_id"))
            if (call.state == RINGING || call.state == LINKED) {
                // a call hung up while it rings: the other side hears it is cancelled (a linked call's heartbeat hears it is over)
                if (call.state == RINGING) ConnServer.push(if (c.uid == call.caller) call.callee else call.caller,
                    if (call.video) "VideoCallCancelMessage" else "CallCancelMessage", mapOf("live_id" to call.liveId, "uid" to c.uid))
                call.state = if (call.state == RINGING) CANCELLED else ENDED
                call.endedAt = store.now()
                call.endedBy = c.uid
            }
            ApiServer.flat("live_id" to call.liveId, "state" to call.state)
        }

        route("api/room/link/keepalive_http") { c ->
            val call = ownCall(c, c.str("liveid"))
            if (call.state != RINGING && call.state != LINKED) throw Refused(CALL_OVER, "the call is over")
            ApiServer.flat("peer_net" to 0)
        }
    }
}
