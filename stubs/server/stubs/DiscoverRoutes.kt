/*
 * API server stand-in: search users by ID (search/SearchUserParam, discover/SearchUserWithUidParam at
 * /api/user/search_uid): the users whose ID begins with the keyword, paged by start and count; and the discover
 * list (o/RecommendApi): the users of the gender asked for (-1 everyone) but the viewer and those blocked.
 */
package stubs

object DiscoverRoutes {

    private val store get() = ApiServer.store

    /** The signed-in user if the request names a valid session, else 0. */
    private fun viewer(c: Call): Int = try { c.uid } catch (e: Refused) { 0 }

    fun register(server: ApiServer) = with(server) {

        route("api/discover/recommend_users") { c ->
            val me = viewer(c)
            val gender = c.int("gender", -1)
            ApiServer.ok(store.users.values.filter {
                it.id != me && (gender < 0 || it.gender == gender) && !store.isBlocked(me, it.id) && !store.isBlocked(it.id, me)
            }.sortedBy { it.id }.map {
                linkedMapOf("id" to it.id, "nick" to it.nick, "portrait" to it.portrait, "gender" to it.gender, "birth" to it.birth,
                    "location" to it.location, "description" to it.description, "is_online" to if (it.id in store.sessions.values) 1 else 0)
            })
        }

        route("api/user/search_uid") { c ->
            val keyword = c.str("keyword", "").trim()
            val found = if (keyword.isEmpty()) emptyList()
                else store.users.values.filter { it.id.toString().startsWith(keyword) }.sortedBy { it.id }
            val start = c.int("start", 0).coerceAtLeast(0)
            val page = found.drop(start).take(c.int("count", 50).coerceAtLeast(1))
            ApiServer.flat("total" to found.size, "start" to start, "users" to page.map {
                linkedMapOf("user" to linkedMapOf("id" to it.id, "nick" to it.nick, "portrait" to it.portrait,
                    "gender" to it.gender, "birth" to it.birth, "description" to it.description))
            })
        }
    }
}
