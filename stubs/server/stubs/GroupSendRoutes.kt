/*
 * API server stand-in: the group-send helper (app/GroupSessionApi). The groups offered to a user are computed
 * from the store: the users the user has a conversation with or a follow relation to, twenty to a group, each
 * group id kept with its members. A message sent to a group lands as a 1-to-1 message (as api/v2/message/send
 * stores it) from the sender to each member, and stays in the group's history.
 *
 * Answer shapes: list {groups: [group]}, info {info: group}, send {msgid, seq_id}; a group is
 * {id, members: [{id, nickname}], messages: [{msgid, seq_id, type, content}]}.
 */
package stubs

object GroupSendRoutes {

    private val store get() = ApiServer.store

    private const val GROUP_VOICE = 4
    private const val VOICE = 3

    private fun candidates(me: Int): List<Int> = (store.conversations.values.filter { it.owner == me && !it.deleted }.map { it.peer } +
        store.follows.filter { it.first == me }.map { it.second } + store.follows.filter { it.second == me }.map { it.first })
        .distinct().filter { it != me && store.users[it] != null && !store.isBlocked(me, it) && !store.isBlocked(it, me) }

    private fun group(id: String): Map<String, Any?> {
        val members = store.groupSends[id] ?: throw Refused(ApiServer.NOT_FOUND, "no group $id")
        return linkedMapOf("id" to id,
            "members" to members.map { linkedMapOf("id" to it.toString(), "nickname" to store.user(it).nick) },
            "messages" to store.groupSent.filter { it.first == id }.map { (_, m) ->
                linkedMapOf("msgid" to m.msgId, "seq_id" to m.seqId, "type" to m.type, "content" to m.content) })
    }

    fun register(server: ApiServer) = with(server) {

        route("api/message/group_session/list") { c ->
            val me = c.uid
            val ids = candidates(me).chunked(20).mapIndexed { i, members -> "$me-${i + 1}".also { store.groupSends[it] = members } }
            ApiServer.ok(linkedMapOf("groups" to ids.map { group(it) }))
        }

        route("api/message/group_session/info") { c ->
            ApiServer.ok(linkedMapOf("info" to group(c.str("id"))))
        }

        route("api/message/group_session/send") { c ->
            val me = c.uid
            val id = c.str("id")
            val members = store.groupSends[id]?.takeIf { id.startsWith("$me-") } ?: throw Refused(ApiServer.NOT_FOUND, "no group $id")
            val first = ApiStore.Message(store.newId(), me, 0, c.int("type", 1), c.json("content"), 0, store.now())
            members.forEach { peer ->
                // a group voice (type 4) lands as a 1-to-1 voice message (type 3)
                val m = ApiStore.Message(store.newId(), me, peer, if (first.type == GROUP_VOICE) VOICE else first.type, first.content, 0, first.createTime)
                store.messages.add(m)
                store.session(me, peer).apply { deleted = false; updateTime = m.createTime; versionId = store.newVersion() }
                store.session(peer, me).apply { deleted = false; unread++; updateTime = m.createTime; versionId = store.newVersion() }
            }
            store.groupSent.add(id to first)
            ApiServer.ok(linkedMapOf("msgid" to first.msgId, "seq_id" to first.seqId))
        }
    }
}
