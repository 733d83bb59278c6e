/*
 * API server stand-in: red packets in a family's group chat (o/RedPacketApi).
 * A member sends one as a group chat message of type 7 (api/chatgroup/send, which FamilyRoutes hands to onSend):
 * its coins leave the sender's balance at once (701 when they don't reach) and are split into its shares; each
 * member may open it once (open_redpack) and gets the next share (the rest shared evenly, the last share the
 * remainder), credited to the balance, and a tips message (type 8) tells the chat; redpack_info shows the packet
 * as the viewer sees it and who got what.
 *
 * Answer shapes: a message's content {redpack_content: {title, desc, golds, num, rec_golds, rec_num,
 * status (0 shares left, 1 all taken), rec_status (1 the viewer took a share), status_desc, earn_golds}};
 * send_redpack_config {balance, max_num}; redpack_info {redpack, records: [{user, golds}]}.
 */
package stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject

object RedPacketRoutes {

    const val RED_PACKET = 7
    const val RED_PACKET_TIP = 8
    /** dm_error for "not enough coins", as for gifts. */
    const val BALANCE_INSUFFICIENT = 701
    const val MAX_NUM = 100

    private val store get() = ApiServer.store

    /** A red packet sent with api/chatgroup/send: the sender pays, the packet is kept; returns the message's content. */
    fun onSend(c: Call, f: ApiStore.Family, me: Int, msgId: Long): JsonElement? {
        if (c.int("type", 0) != RED_PACKET) return null
        val sent = c.json("content")?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("redpack_content")
            ?: throw Refused(ApiServer.BAD_REQUEST, "no red packet")
        val golds = sent.get("golds")?.asInt ?: 0
        val num = sent.get("num")?.asInt ?: 0
        if (num !in 1..MAX_NUM || golds < num) throw Refused(ApiServer.BAD_REQUEST, "a red packet needs 1 to $MAX_NUM shares of a coin or more")
        val sender = store.user(me)
        if (sender.gold < golds) throw Refused(BALANCE_INSUFFICIENT, "not enough coins")
        sender.gold -= golds
        val p = ApiStore.RedPacket(msgId, f.id, me, golds, num, sent.get("title")?.asString.orEmpty(), sent.get("desc")?.asString.orEmpty())
        store.redPackets[msgId] = p
        return content(p, me)
    }

    /** The content of red packet message [msgId] as [viewer] sees it, null for another message. */
    fun contentFor(msgId: Long, viewer: Int): JsonElement? = store.redPackets[msgId]?.let { content(it, viewer) }

    private fun packetJson(p: ApiStore.RedPacket, viewer: Int) = JsonObject().apply {
        val got = p.taken[viewer]
        val empty = p.taken.size >= p.num
        addProperty("title", p.title)
        addProperty("desc", p.desc)
        addProperty("golds", p.golds)
        addProperty("num", p.num)
        addProperty("rec_golds", p.taken.values.sum())
        addProperty("rec_num", p.taken.size)
        addProperty("status", if (empty) 1 else 0)
        addProperty("rec_status", if (got != null) 1 else 0)
        addProperty("status_desc", if (empty) "All ${p.num} shares taken" else "")
        addProperty("earn_golds", got ?: 0)
    }

    private fun content(p: ApiStore.RedPacket, viewer: Int) = JsonObject().apply { add("redpack_content", packetJson(p, viewer)) }

    private fun packet(c: Call): ApiStore.RedPacket {
        val p = store.redPackets[c.long("msgid", -1)] ?: throw Refused(ApiServer.NOT_FOUND, "no such red packet")
        val f = store.families[p.liveId]
        if (f == null || c.uid !in f.members) throw Refused(ApiServer.REFUSED, "not a member")
        return p
    }

    fun register(server: ApiServer) = with(server) {

        route("api/chatgroup/send_redpack_config") { c ->
            ApiServer.ok(linkedMapOf("balance" to c.me.gold, "max_num" to MAX_NUM))
        }

        route("api/chatgroup/open_redpack") { c ->
            val me = c.uid
            val p = packet(c)
            if (me in p.taken) throw Refused(ApiServer.REFUSED, "already opened")
            val left = p.num - p.taken.size
            if (left <= 0) throw Refused(ApiServer.REFUSED, "all shares taken")
            val remaining = p.golds - p.taken.values.sum()
            val share = if (left == 1) remaining else remaining / left
            p.taken[me] = share
            store.user(me).gold += share
            val tip = JsonObject().apply {
                add("tips_content", JsonObject().apply { addProperty("content", "${store.user(me).nick} opened ${store.user(p.from).nick}'s red packet") })
            }
            store.groupMessages.add(ApiStore.GroupMessage(store.newId(), p.liveId, me, RED_PACKET_TIP, tip, emptyList(), store.now(), store.newVersion()))
            ApiServer.ok(linkedMapOf("golds" to share))
        }

        route("api/chatgroup/redpack_info") { c ->
            val me = c.uid
            val p = packet(c)
            ApiServer.ok(linkedMapOf("redpack" to packetJson(p, me),
                "records" to p.taken.map { (uid, golds) -> linkedMapOf("user" to store.userJson(uid, me), "golds" to golds) }))
        }
    }
}
