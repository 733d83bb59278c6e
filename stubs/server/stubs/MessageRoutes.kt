/*
 * API server stand-in: 1-to-1 messages (o/MessageApi). A sent message lands in both sides' conversations;
 * each change to a conversation gives it a new version, and api/v2/message/list returns the conversations
 * changed after the version the app sends (the app pages while has_more says more are left).
 *
 * Answer shapes (update_time in seconds, create_time in ms): a conversation is {user_id, user, version_id, sort_key, contact_type, unread_count,
 * update_time, stick, is_del, last_msg}; a message is {msg_id, type, content, send_id, receive_id, seq_id,
 * create_time, is_sender, has_read, version_id}. The list answer is flat: dm_error, error_msg, chats,
 * next_version_id, has_more (stranger_list: the same, with the users the signed-in user doesn't follow); send answers {dm_error, error_msg, msg}; fetch {dm_error, error_msg, msgs, has_more}.
 * A sent message is pushed to its receiver over the long connection (ConnServer.pushModel, of the app's message push type).
 */
package stubs

object MessageRoutes {

    private val store get() = ApiServer.store

    private fun message(m: ApiStore.Message, viewer: Int, version: Long) = linkedMapOf(
        "msg_id" to m.msgId, "type" to m.type, "content" to m.content, "send_id" to m.from, "receive_id" to m.to,
        "seq_id" to m.seqId, "create_time" to m.createTime, "is_sender" to if (m.from == viewer) 1 else 0,
        "has_read" to if (m.read || m.from == viewer) 1 else 0, "version_id" to version)

    private fun between(a: Int, b: Int, viewer: Int, from: Long) = store.messages.filter {
        ((it.from == a && it.to == b) || (it.from == b && it.to == a)) && viewer !in it.deletedFor &&
            it.msgId > from
    }

    private fun conversation(s: ApiStore.Session): Map<String, Any?> {
        val last = between(s.owner, s.peer, s.owner, s.cleanedUpTo).lastOrNull()
        return linkedMapOf(
            "user_id" to s.peer, "user" to store.userJson(s.peer, s.owner), "version_id" to s.versionId,
            "sort_key" to (s.stick.toLong() shl 50) + s.updateTime, "contact_type" to if (s.peer == 1) 1 else 0,
            "unread_count" to s.unread, "update_time" to s.updateTime / 1000, "stick" to s.stick, "is_del" to s.deleted,
            "last_msg" to last?.let { message(it, s.owner, s.versionId) })
    }

    private fun touch(s: ApiStore.Session) {
        s.versionId = store.newVersion()
    }

    fun register(server: ApiServer) = with(server) {

        route("api/v2/message/list") { c ->
            val me = c.uid
            val after = c.long("version_id", 0)
            val changed = store.conversations.values.filter { it.owner == me && it.versionId > after }.sortedBy { it.versionId }
            val page = changed.take(20)
            ApiServer.flat("chats" to page.map { conversation(it) }, "next_version_id" to (page.lastOrNull()?.versionId ?: after),
                "has_more" to if (changed.size > page.size) 1 else 0)
        }

        // Strangers (o/StrangerApi): the same pages, only the conversations with users the signed-in user doesn't follow.
        route("api/v2/message/stranger_list") { c ->
            val me = c.uid
            val after = c.long("version_id", 0)
            val changed = store.conversations.values.filter { it.owner == me && it.versionId > after && (me to it.peer) !in store.follows }
                .sortedBy { it.versionId }
            val page = changed.take(20)
            ApiServer.flat("chats" to page.map { conversation(it) }, "next_version_id" to (page.lastOrNull()?.versionId ?: after),
                "has_more" to if (changed.size > page.size) 1 else 0)
        }

        route("api/v2/message/send") { c ->
            val me = c.uid
            val peer = c.int("peer_id")
            if (store.users[peer] == null) throw Refused(ApiServer.NOT_FOUND, "no user $peer")
            if (store.isBlocked(peer, me) || store.isBlocked(me, peer)) throw Refused(ApiServer.REFUSED, "blocked")
            val m = ApiStore.Message(store.newId(), me, peer, c.int("type", 0), c.json("content"), c.long("seq_id", 0), store.now())
            store.messages.add(m)
            AwardRoutes.spend(me, AwardRoutes.MESSAGE)
            store.session(me, peer).apply { deleted = false; updateTime = m.createTime; touch(this) }
            val theirs = store.session(peer, me).apply { deleted = false; unread++; updateTime = m.createTime; touch(this) }
            // the receiver is told over the long connection: a message push (its title: who sent what)
            val text = m.content?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("text_content")?.get("content")?.asString
            ConnServer.pushModel(peer, mapOf("type" to o.MessagePushHandler.TYPE, "sender" to me,
                "alert" to org.json.JSONObject().put("title", listOfNotNull(store.users[me]?.nick, text).joinToString(": "))))
            ApiServer.flat("msg" to message(m, me, theirs.versionId))
        }

        route("api/v2/message/fetch") { c ->
            val me = c.uid
            val peer = c.int("peer_id")
            val s = store.session(me, peer)
            val before = c.long("msg_id", 0)
            val all = between(me, peer, me, s.cleanedUpTo).filter { before <= 0 || it.msgId < before }
            val page = all.takeLast(c.int("count", 20))
            ApiServer.flat("msgs" to page.map { message(it, me, s.versionId) }, "has_more" to if (all.size > page.size) 1 else 0)
        }

        route("api/v2/message/read") { c ->
            val me = c.uid
            val sender = c.int("send_id")
            val upTo = c.long("msg_id", Long.MAX_VALUE)
            store.messages.filter { it.from == sender && it.to == me && it.msgId <= upTo }.forEach { it.read = true }
            store.session(me, sender).apply { unread = between(me, sender, me, cleanedUpTo).count { it.to == me && !it.read }; touch(this) }
            ApiServer.ok(null)
        }

        route("api/v2/message/del") { c ->
            val me = c.uid
            val peer = c.int("peer_id")
            val id = c.long("msg_id", 0)
            val m = between(me, peer, me, 0).firstOrNull { it.msgId == id } ?: throw Refused(ApiServer.NOT_FOUND, "no message $id")
            m.deletedFor.add(me)
            store.session(me, peer).apply { touch(this) }
            ApiServer.ok(null)
        }

        route("api/v2/message/session/del") { c ->
            val me = c.uid
            c.ints("ids").forEach { peer ->
                store.session(me, peer).apply { deleted = true; unread = 0; cleanedUpTo = store.messages.lastOrNull()?.msgId ?: 0; touch(this) }
            }
            ApiServer.ok(null)
        }

        route("api/v2/message/session/stick") { c ->
            store.session(c.uid, c.int("peer_id")).apply { stick = c.int("stick", 0); touch(this) }
            ApiServer.ok(null)
        }
    }
}
