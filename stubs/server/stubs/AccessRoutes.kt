/*
 * API server stand-in: rating the peer after a call or room (com/galleza/lovemoons/http/ShowAccessService).
 * The comments offered for a live type (good ones, bad ones; none set = no rating asked, data null), and the
 * ratings given: the peer must be another known user, the level 0 (bad) or 10 (good), the comment one of those
 * offered on that side; one rating a rater, peer and room.
 * Profile visits (o/VisitRecordApi): a visit to another's page counted, and who visited my page, latest first.
 */
package stubs

object AccessRoutes {

    private val store get() = ApiServer.store

    fun register(server: ApiServer) = with(server) {

        route("api/access/comments") { c ->
            c.uid
            val options = store.accessOptions[c.int("live_type")]
            ApiServer.ok(options?.let { linkedMapOf("p_comment" to it.first, "n_comment" to it.second) })
        }

        route("api/access/submit") { c ->
            val me = c.uid
            val target = c.long("target_uid", 0L).toInt()
            store.user(target)
            if (target == me) throw Refused(ApiServer.REFUSED, "you can't rate yourself")
            val level = c.int("level")
            val offered = store.accessOptions[c.int("type")] ?: throw Refused(ApiServer.REFUSED, "no rating asked")
            val side = when (level) {
                10 -> offered.first
                0 -> offered.second
                else -> throw Refused(ApiServer.BAD_REQUEST, "level $level")
            }
            val comment = c.str("comment_list", "")
            if (comment !in side) throw Refused(ApiServer.BAD_REQUEST, "comment not offered: $comment")
            val room = c.long("room_id", 0L)
            val extra = c.str("extra", "")
            store.accessRatings.removeAll { it.rater == me && it.target == target && it.room == room && it.extra == extra }
            store.accessRatings.add(ApiStore.AccessRating(me, target, room, c.int("type"), level, comment, extra))
            ApiServer.ok(null)
        }

        route("api/user/interaction/visit_record/report") { c ->
            val me = c.uid
            val peer = store.user(c.int("peer_uid")).id
            if (peer != me) store.visits.getOrPut(me to peer) { ApiStore.Visit(0, 0) }.apply { times++; last = store.now() }
            ApiServer.ok(null)
        }

        route("api/user/interaction/visit_record/get") { c ->
            val me = c.uid
            val mine = store.visits.entries.filter { it.key.second == me }.sortedByDescending { it.value.last }
            ApiServer.ok(linkedMapOf("visit_record_list_item_list" to mine.map { (key, visit) ->
                linkedMapOf("uid" to store.userJson(key.first, me), "times" to visit.times, "last_access_time" to visit.last.toString())
            }))
        }
    }
}
