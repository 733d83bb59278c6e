/*
 * API server stand-in: the home tabs. The hall's recommended users (o/HallApi: the users the stand-in holds,
 * paged), its banners (o/BannerApi: the banners the store holds for a type), and matching (o/MatchApi,
 * o/MatchService, app/MatchingApi): a user who asks for a voice or video match waits until another asks for
 * the same kind, then the two are paired (the one who waited is told over the long connection: MatchPushRoutes); stop takes the user out of the wait; the waiter list and the match
 * settings come from the same store.
 */
package stubs

object HomeRoutes {

    private val store get() = ApiServer.store

    /** The signed-in user if the request names a valid session, else 0 (the hall is open to everyone). */
    private fun viewer(c: Call): Int = try { c.uid } catch (e: Refused) { 0 }

    /** HallRecommendBean as the app reads it. */
    private fun recommend(u: ApiStore.User) = linkedMapOf<String, Any?>(
        "uid" to u.id, "nick" to u.nick, "portrait" to u.portrait, "gender" to u.gender,
        "description" to u.description, "birth" to u.birth, "location" to u.location,
        "is_online" to if (u.id in store.sessions.values) 1 else 0, "authentication" to u.authentication)

    private fun matchUser(uid: Int) = store.user(uid).let { linkedMapOf("id" to it.id, "nick" to it.nick, "portrait" to it.portrait) }

    /** One page (1-based) of [uids] as MatchInfoBean. */
    private fun page(c: Call, uids: List<Int>): Map<String, Any?> {
        val size = c.int("page_num", 20).coerceAtLeast(1)
        val from = (c.int("page", 1).coerceAtLeast(1) - 1) * size
        val list = uids.drop(from).take(size)
        return ApiServer.ok(linkedMapOf("list" to list.map { matchUser(it) }, "has_more" to if (from + size < uids.size) 1 else 0))
    }

    /**
     * [uid] asks for a match in [waiting]: paired with the first other user waiting there who has not blocked
     * and is not blocked by them, else waits.
     */
    private fun match(uid: Int, waiting: LinkedHashSet<Int>, video: Boolean): Map<String, Any?> {
        val peer = waiting.firstOrNull { it != uid && !store.isBlocked(it, uid) && !store.isBlocked(uid, it) }
        if (peer == null) {
            waiting.add(uid)
        } else {
            waiting.remove(peer)
            waiting.remove(uid)
            store.matches.add(ApiStore.Match(peer, uid, video, store.now()))
            // the one who waited is told over the long connection and calls: the one who asked waits for that call
            if (MatchPushRoutes.tellPaired(peer, uid, video)) return ApiServer.ok(linkedMapOf("waiting" to false, "match_uid" to 0))
        }
        return ApiServer.ok(linkedMapOf("waiting" to (peer == null), "match_uid" to (peer ?: 0)))
    }

    /** MatchPremiseBean, for a signed-in user. */
    private fun premise(c: Call): Map<String, Any?> {
        c.me
        return ApiServer.ok(linkedMapOf("first_click_announcement" to ""))
    }

    fun register(server: ApiServer) = with(server) {

        route("api/hall/recommend_list") { c ->
            val me = viewer(c)
            val size = c.int("pagesize", 30).coerceAtLeast(1)
            val users = store.users.values.filter { it.id != me && !store.isBlocked(me, it.id) && !store.isBlocked(it.id, me) }
                .sortedBy { it.id }
            val endMember = c.str("end_member", "").toIntOrNull()
            val rest = if (endMember != null) users.filter { it.id > endMember } else users.drop((c.int("page", 1).coerceAtLeast(1) - 1) * size)
            val page = rest.take(size)
            ApiServer.ok(linkedMapOf("users" to page.map { recommend(it) },
                "end_member" to if (rest.size > size) page.last().id.toString() else ""))
        }

        route("api/activity/banner_list") { c ->
            val type = c.int("type")
            ApiServer.flat("banners" to store.banners.filter { it.first == type }.map { linkedMapOf("pic" to it.second, "link" to store.bannerLinks[it.second]) })
        }

        route("api/matching/do_match_check") { c -> premise(c) }

        route("api/matching/do_video_match_check") { c ->
            if (c.uid in store.videoMatchDisabled) throw Refused(ApiServer.REFUSED, "video match is off in your settings")
            premise(c)
        }

        route("api/matching/do_match") { c -> match(c.uid, store.voiceWaiting, false) }

        route("api/matching/do_video_match") { c -> match(c.uid, store.videoWaiting, true) }

        route("api/matching/stop") { c ->
            ApiServer.ok(linkedMapOf("stopped" to store.voiceWaiting.remove(c.uid)))
        }

        route("api/matching/stop_video_match") { c ->
            ApiServer.ok(linkedMapOf("stopped" to store.videoWaiting.remove(c.uid)))
        }

        route("api/matching/match_active_user") { c ->
            val me = c.uid
            page(c, (store.voiceWaiting + store.videoWaiting).filter { it != me })
        }

        route("api/matching/list_video_match_history") { c ->
            val me = c.uid
            page(c, store.matches.filter { it.video && (it.first == me || it.second == me) }.reversed()
                .map { if (it.first == me) it.second else it.first })
        }

        route("api/matching/waiter_list") { c ->
            val me = viewer(c)
            val waiting = (store.voiceWaiting + store.videoWaiting).filter { it != me }
            ApiServer.ok(linkedMapOf("cover_list" to waiting.map { store.user(it).portrait }.filter { it.isNotEmpty() },
                "online_matching_user_numbers" to waiting.size, "show_matching_user_numbers" to waiting.size, "show_text" to ""))
        }

        route("api/matching/settings") { c ->
            val me = c.uid
            if (c.method == "POST") {
                if (c.bool("video_match_disable", false)) store.videoMatchDisabled.add(me) else store.videoMatchDisabled.remove(me)
                store.videoWaiting.remove(me)
                ApiServer.ok(null)
            } else {
                ApiServer.ok(linkedMapOf("video_match_disable" to (me in store.videoMatchDisabled)))
            }
        }
    }
}
