/*
 * API server stand-in: families (o/FamilyApi) and their group chat (app/ChatGroupApi).
 * A user creates a family (becoming its leader, role 1), others apply, the leader, a vice leader (role 2) or a
 * manager (role 3) approves; members (role 127) are listed, ranked by score (each chat message and gift adds to
 * it), muted, given roles, removed, or quit. A smaller role number outranks a larger one, as the app reads them. The group chat keeps the messages with versions; a message that names
 * members in refs counts as a mention of each.
 *
 * Answer shapes: a family is {fid, liveid, uid (leader), name, portrait, notice / description, owner / creator,
 * member_count / members, score / contribution, rank, role, status (for the viewer: 1 member, 2 applied, 0 neither)};
 * a member is the user's fields with uid, role, forbidden, contribution, is_creator;
 * a group chat message is {msgid, type, is_sender, content, create_time (s), update_time, delete_flag,
 * has_read, version_id, user, peer_user}. ChatGroupApi answers wrap like ApiResponse (dm_error, error_msg, data).
 */
package stubs

object FamilyRoutes {

    const val OWNER = 1
    const val ADMIN = 2
    const val MANAGER = 3
    const val MEMBER = 127

    /** Roles that manage the family (approve, mute, remove those they outrank). */
    private fun manages(role: Int?) = role != null && role in OWNER..MANAGER

    private val store get() = ApiServer.store

    private fun familyOf(uid: Int) = store.families.values.firstOrNull { uid in it.members }

    private fun family(c: Call): ApiStore.Family =
        store.families[c.int("liveid", c.int("fid", -1))] ?: throw Refused(ApiServer.NOT_FOUND, "no such family")

    private fun rank(f: ApiStore.Family) = store.families.values.sortedByDescending { it.score }.indexOf(f) + 1

    private fun familyJson(f: ApiStore.Family, viewer: Int) = linkedMapOf(
        "fid" to f.id, "liveid" to f.id, "name" to f.name, "portrait" to f.portrait, "notice" to f.notice,
        "owner" to store.userJson(f.owner, viewer), "member_count" to f.members.size, "score" to f.score,
        "rank" to rank(f), "role" to (f.members[viewer] ?: 0), "create_time" to f.createTime,
        "uid" to f.owner, "description" to f.notice, "creator" to store.userJson(f.owner, viewer),
        "members" to f.members.size, "contribution" to f.score,
        "status" to when (viewer) { in f.members -> 1; in f.applies -> 2; else -> 0 })

    private fun memberJson(f: ApiStore.Family, uid: Int, viewer: Int) = LinkedHashMap(store.userJson(uid, viewer)).apply {
        put("uid", uid)
        put("role", f.members[uid] ?: 0)
        put("forbidden", if (forbidden(f, uid)) 1 else 0)
        put("contribution", f.contribution[uid] ?: 0)
        put("is_creator", if (uid == f.owner) 1 else 0)
    }

    private fun forbidden(f: ApiStore.Family, uid: Int) = (f.forbidden[uid] ?: 0) > store.now()

    /** Refuses unless the caller outranks the member they act on (the owner everyone, an admin plain members). */
    private fun requireOver(f: ApiStore.Family, actor: Int, target: Int) {
        val a = f.members[actor]
        val t = f.members[target] ?: MEMBER
        if (!manages(a) || a!! >= t) throw Refused(ApiServer.REFUSED, "no permission")
    }

    private fun requireMember(f: ApiStore.Family, uid: Int) {
        if (uid !in f.members) throw Refused(ApiServer.REFUSED, "not a member")
    }

    private fun groupMessage(m: ApiStore.GroupMessage, viewer: Int) = linkedMapOf(
        "msgid" to m.msgId, "type" to m.type, "is_sender" to if (m.from == viewer) 1 else 0, "content" to (RedPacketRoutes.contentFor(m.msgId, viewer) ?: m.content),
        "create_time" to (m.createTime / 1000).toInt(), "update_time" to (m.createTime / 1000).toInt(), "delete_flag" to 0,
        "has_read" to 1, "version_id" to m.versionId, "user" to store.userJson(m.from, viewer),
        // a gift (type 3) or luck gift (4) names its receiver
        "peer_user" to if (m.type in 3..4 && m.refs.isNotEmpty()) store.userJson(m.refs.first(), viewer) else linkedMapOf<String, Any?>())

    private fun onlineUsers(f: ApiStore.Family) =
        store.groupKeepAlive.filter { it.key.first == f.id && store.now() - it.value < 60_000 }.map { it.key.second }

    fun register(server: ApiServer) = with(server) {

        route("api/chatgroup/my_family") { c ->
            val me = c.uid
            val f = familyOf(me)
            ApiServer.ok(linkedMapOf("family" to f?.let { familyJson(it, me) }, "creator" to f?.let { store.userJson(it.owner, me) },
                "members" to (f?.members?.size ?: 0), "day_contribution" to (f?.score ?: 0), "week_contribution" to (f?.score ?: 0),
                "total_contribution" to (f?.score ?: 0)))
        }

        route("api/chatgroup/family_info") { c ->
            ApiServer.ok(familyJson(family(c), c.uid))
        }

        route("api/chatgroup/add_check") { c ->
            if (familyOf(c.uid) != null) throw Refused(ApiServer.REFUSED, "already in a family")
            ApiServer.ok(null)
        }

        route("api/chatgroup/add") { c ->
            val me = c.uid
            if (familyOf(me) != null) throw Refused(ApiServer.REFUSED, "already in a family")
            val name = c.str("name", c.str("title", ""))
            if (name.isBlank()) throw Refused(ApiServer.BAD_REQUEST, "no name")
            val f = ApiStore.Family(store.newFamilyId(), name, me, store.now())
            f.portrait = c.str("portrait", "")
            f.notice = c.str("notice", "")
            f.members[me] = OWNER
            store.families[f.id] = f
            ApiServer.ok(linkedMapOf("liveid" to f.id))
        }

        route("api/chatgroup/update") { c ->
            val f = family(c)
            if (f.members[c.uid] !in OWNER..ADMIN) throw Refused(ApiServer.REFUSED, "no permission")
            if (c.has("name")) f.name = c.str("name")
            if (c.has("portrait")) f.portrait = c.str("portrait")
            if (c.has("notice")) f.notice = c.str("notice")
            ApiServer.ok(null)
        }

        route("api/chatgroup/members") { c ->
            val me = c.uid
            val f = family(c)
            val page = c.int("page", 1).coerceAtLeast(1)
            val size = c.int("pagesize", 20)
            val sorted = f.members.keys.sortedWith(compareByDescending<Int> { f.members[it] }.thenBy { it })
            val list = sorted.drop((page - 1) * size).take(size)
            ApiServer.ok(linkedMapOf("total" to f.members.size, "members" to list.map { memberJson(f, it, me) },
                "has_more" to if (sorted.size > page * size) 1 else 0))
        }

        route("api/chatgroup/invite") { c ->
            val me = c.uid
            val f = familyOf(me) ?: throw Refused(ApiServer.REFUSED, "not in a family")
            val invited = c.ints("uids").ifEmpty { listOf(c.bodyInt("uid") ?: c.int("peer_uid", 0)) }
            for (peer in invited) {
                if (store.users[peer] == null) throw Refused(ApiServer.NOT_FOUND, "no user $peer")
                val content = com.google.gson.JsonObject().apply { addProperty("liveid", f.id); addProperty("name", f.name) }
                val m = ApiStore.Message(store.newId(), me, peer, INVITE_MESSAGE, content, 0, store.now())
                store.messages.add(m)
                store.session(peer, me).apply { unread++; updateTime = m.createTime; versionId = store.newVersion() }
                store.session(me, peer).apply { updateTime = m.createTime; versionId = store.newVersion() }
            }
            ApiServer.ok(null)
        }

        route("api/chatgroup/forbidden") { c ->
            val me = c.uid
            val f = family(c)
            val peer = c.int("peer_uid", c.bodyInt("uid") ?: 0)
            requireOver(f, me, peer)
            // type 1 mutes (for an hour unless a duration in minutes is given), type 0 lifts it
            val minutes = if (c.has("type")) (if (c.int("type") == 1) c.long("duration", 60) else 0) else c.long("duration", c.long("time", 0))
            if (minutes <= 0) f.forbidden.remove(peer) else f.forbidden[peer] = store.now() + minutes * 60_000
            ApiServer.ok(null)
        }

        route("api/chatgroup/member_permission") { c ->
            val me = c.uid
            val f = family(c)
            val peer = c.int("peer_uid", me)
            fun permission(uid: Int) = linkedMapOf("role" to (f.members[uid] ?: MEMBER), "is_forbidden" to if (forbidden(f, uid)) 1 else 0)
            ApiServer.ok(linkedMapOf("user_family_permission" to permission(me), "member_family_permission" to permission(peer)))
        }

        route("api/chatgroup/set_role") { c ->
            val me = c.uid
            val f = family(c)
            val peer = c.int("peer_uid")
            val role = c.int("role")
            // one who outranks the member gives them a role below their own (the app's menus: a vice leader too)
            requireOver(f, me, peer)
            if (peer !in f.members || role !in listOf(ADMIN, MANAGER, MEMBER) || role <= f.members[me]!!) {
                throw Refused(ApiServer.REFUSED, "no permission")
            }
            f.members[peer] = role
            ApiServer.ok(null)
        }

        route("api/chatgroup/quit") { c ->
            val me = c.uid
            val f = family(c)
            requireMember(f, me)
            if (f.members[me] == OWNER) throw Refused(ApiServer.REFUSED, "the owner can't quit")
            f.members.remove(me)
            ApiServer.ok(null)
        }

        route("api/family/rank") { c ->
            val me = c.uid
            val start = c.int("start", 0)
            val sorted = store.families.values.sortedByDescending { it.score }
            ApiServer.ok(linkedMapOf("total" to sorted.size, "familys" to sorted.drop(start).take(c.int("count", 20)).map { familyJson(it, me) }))
        }

        route("api/chatgroup/family_apply") { c ->
            val me = c.uid
            val f = family(c)
            if (familyOf(me) != null) throw Refused(ApiServer.REFUSED, "already in a family")
            f.applies[me] = store.now()
            ApiServer.ok(null)
        }

        route("api/chatgroup/family_apply_list") { c ->
            val me = c.uid
            val f = family(c)
            if (!manages(f.members[me])) throw Refused(ApiServer.REFUSED, "no permission")
            ApiServer.ok(linkedMapOf("list" to f.applies.map { (uid, time) ->
                linkedMapOf("user" to store.userJson(uid, me), "uid" to uid, "apply_time" to time)
            }, "version_id" to (f.applies.values.maxOrNull() ?: 0L), "has_more" to 0))
        }

        route("api/chatgroup/family_apply_audit") { c ->
            val me = c.uid
            val f = family(c)
            if (!manages(f.members[me])) throw Refused(ApiServer.REFUSED, "no permission")
            val accept = c.int("type") == 1
            for (uid in c.ints("uids")) {
                if (f.applies.remove(uid) != null && accept && familyOf(uid) == null) f.members[uid] = MEMBER
            }
            ApiServer.ok(null)
        }

        route("api/chatgroup/family_del_member") { c ->
            val me = c.uid
            val f = family(c)
            val peers = c.ints("uids").ifEmpty { listOf(c.int("peer_uid")) }
            peers.forEach { requireOver(f, me, it) }
            peers.forEach { f.members.remove(it); f.forbidden.remove(it) }
            ApiServer.ok(null)
        }

        route("api/chatgroup/family_group_info") { c ->
            val f = family(c)
            ApiServer.ok(linkedMapOf("info" to linkedMapOf("type" to "family", "liveid" to f.id, "slot" to 0,
                "send_interval" to SEND_INTERVAL, "title" to f.name), "send_interval" to SEND_INTERVAL))
        }

        route("api/chatgroup/groups_info") { c ->
            val me = c.uid
            val groups = store.families.values.filter { me in it.members }.map {
                linkedMapOf("type" to "family", "liveid" to it.id, "slot" to 0, "send_interval" to SEND_INTERVAL, "title" to it.name)
            }
            ApiServer.ok(linkedMapOf("groups" to groups, "send_interval" to SEND_INTERVAL))
        }

        route("api/chatgroup/jr_check") { c ->
            requireMember(family(c), c.uid)
            ApiServer.ok(null)
        }

        route("api/chatgroup/forbid_status") { c ->
            val f = family(c)
            val until = f.forbidden[c.uid] ?: 0
            ApiServer.ok(linkedMapOf("forbidden" to if (until > store.now()) 1 else 0, "end_time" to until))
        }

        route("api/chatgroup/keepalive_http") { c ->
            val f = family(c)
            requireMember(f, c.uid)
            store.groupKeepAlive[f.id to c.uid] = store.now()
            ApiServer.ok(null)
        }

        route("api/chatgroup/online_users") { c ->
            val me = c.uid
            val f = family(c)
            val online = onlineUsers(f)
            ApiServer.ok(linkedMapOf("total" to online.size, "users" to online.map { memberJson(f, it, me) }))
        }

        route("api/chatgroup/send") { c ->
            val me = c.uid
            val f = family(c)
            requireMember(f, me)
            if ((f.forbidden[me] ?: 0) > store.now()) throw Refused(ApiServer.REFUSED, "you are muted")
            val refs = c.json("refs")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull {
                if (it.isJsonObject) it.asJsonObject.get("uid")?.asInt else it.asInt
            } ?: emptyList()
            val msgId = store.newId()
            val content = RedPacketRoutes.onSend(c, f, me, msgId) ?: c.json("content")
            val m = ApiStore.GroupMessage(msgId, f.id, me, c.int("type", 0), content, refs, store.now(), store.newVersion())
            store.groupMessages.add(m)
            f.score++
            f.contribution[me] = (f.contribution[me] ?: 0) + 1
            ApiServer.ok(linkedMapOf("msg" to groupMessage(m, me), "version_id" to m.versionId))
        }

        route("api/chatgroup/fetch") { c ->
            val me = c.uid
            val f = family(c)
            requireMember(f, me)
            val after = c.long("version_id", 0)
            val all = store.groupMessages.filter { it.liveId == f.id && it.versionId > after }
            val page = all.take(c.int("count", 20))
            ApiServer.ok(linkedMapOf("msgs" to page.map { groupMessage(it, me) }, "version_id" to (page.lastOrNull()?.versionId ?: after),
                "count" to page.size, "has_more" to if (all.size > page.size) 1 else 0))
        }

        route("api/chatgroup/newref_count") { c ->
            val me = c.uid
            val f = family(c)
            val after = c.long("version_id", 0)
            ApiServer.ok(linkedMapOf("count" to store.groupMessages.count { it.liveId == f.id && me in it.refs && it.versionId > after }))
        }

        route("api/chatgroup/fetch_ref") { c ->
            val me = c.uid
            val f = family(c)
            val after = c.long("version_id", 0)
            val refs = store.groupMessages.filter { it.liveId == f.id && me in it.refs && it.versionId > after }
            ApiServer.ok(linkedMapOf("msgs" to refs.map { groupMessage(it, me) }, "version_id" to (refs.lastOrNull()?.versionId ?: after)))
        }
    }

    /** Seconds between two group chat messages, as the app is told. */
    private const val SEND_INTERVAL = 1
    /** The 1-to-1 message type of a family invitation. */
    private const val INVITE_MESSAGE = 100
}
