/*
 * API server stand-in: gifts and messages inside a linked 1-to-1 call (link/VideoLinkOne2OneActivity, its
 * LinkOne2OneViewModel). After a gift has been sent to the peer (GiftRoutes' send_gift), api/calling/gift_sent
 * tells the peer's call screen over the long connection (ConnServer: CallReceiveGiftMessage naming the sender,
 * the receiver and the gift); it is taken only for a call the two are linked in and a gift the sender did send
 * the peer. api/v1/room/live_chat/public/send takes a message written in the call and answers it back with its
 * writer (the call screen scrolls it by as a barrage).
 */
package stubs

import org.json.JSONObject

object CallGiftRoutes {

    private val store get() = ApiServer.store

    /** The call that [a] and [b] are linked in now. */
    private fun linkedCall(a: Int, b: Int): ApiStore.LinkCall =
        store.calls.values.lastOrNull { it.state == CallRoutes.LINKED && setOf(it.caller, it.callee) == setOf(a, b) }
            ?: throw Refused(ApiServer.REFUSED, "no linked call with $b")

    fun register(server: ApiServer) = with(server) {

        route("api/calling/gift_sent") { c ->
            val me = c.uid
            val target = c.int("target_uid")
            val call = linkedCall(me, target)
            val gift = store.gifts.firstOrNull { it.id == c.int("gift_id", -1) } ?: throw Refused(ApiServer.NOT_FOUND, "no such gift")
            if ((store.giftsReceived[Triple(target, me, gift.id)] ?: 0) <= 0) throw Refused(ApiServer.REFUSED, "this gift was not sent to $target")
            val count = c.json("sub_res")?.asJsonObject?.get("bundle")?.asInt ?: c.int("bundle", 1)
            val content = JSONObject(mapOf("gift_id" to gift.id, "gift_name" to gift.name, "res_id" to gift.id, "gold" to gift.gold,
                "sub_res" to mapOf("bundle" to count)))
            val told = ConnServer.push(target, "CallReceiveGiftMessage", mapOf("sender" to me, "receiver" to target, "live_id" to call.liveId, "gift" to content))
            ApiServer.flat("msg" to if (told) "" else "${store.user(target).nick} is not online")
        }

        route("api/v1/room/live_chat/public/send") { c ->
            val me = c.uid
            if (c.int("sender") != me) throw Refused(ApiServer.REFUSED, "not your message")
            val call = store.calls[c.str("live_id")] ?: throw Refused(ApiServer.NOT_FOUND, "no such call")
            if (call !== linkedCall(me, c.int("receiver"))) throw Refused(ApiServer.REFUSED, "not linked in this call")
            val content = c.str("content").trim()
            if (content.isEmpty()) throw Refused(ApiServer.BAD_REQUEST, "empty message")
            ApiServer.flat("uid" to me, "content" to content)
        }
    }
}
