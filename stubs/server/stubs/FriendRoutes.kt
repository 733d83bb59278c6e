/*
 * API server stand-in: friends. The online / do-not-disturb state (common/UserStateService) and the
 * friends list (o/FriendListLoader: mutual follows, followings, followers, from the follows the store holds).
 */
package stubs

object FriendRoutes {

    private val store get() = ApiServer.store

    /** The users in relation [type] with [uid]: 0 mutual, 1 following, 2 followers, in the order they were made. */
    private fun friends(uid: Int, type: Int): List<Int> {
        val following = store.follows.filter { it.first == uid }.map { it.second }
        val followers = store.follows.filter { it.second == uid }.map { it.first }
        return when (type) {
            0 -> following.filter { it in followers }
            1 -> following
            2 -> followers
            else -> emptyList()
        }
    }

    private fun relation(uid: Int, other: Int): String {
        val follows = (uid to other) in store.follows
        val followed = (other to uid) in store.follows
        return if (follows && followed) "mutual" else if (follows) "following" else if (followed) "befollow" else "null"
    }

    fun register(server: ApiServer) = with(server) {

        route("api/user/interaction_host/dont_disturb/get") { c ->
            c.uid
            ApiServer.ok(linkedMapOf("dont_disturb" to if (c.int("uid") in store.dontDisturb) 1 else 0))
        }

        route("api/user/interaction_host/dont_disturb/set") { c ->
            when (c.int("dont_disturb")) {
                0 -> store.dontDisturb.remove(c.uid)
                1 -> store.dontDisturb.add(c.uid)
                else -> throw Refused(ApiServer.BAD_REQUEST, "dont_disturb is 0 or 1")
            }
            ApiServer.ok(null)
        }

        route("api/user/relation/friends") { c ->
            val all = friends(c.uid, c.int("type", 0))
            val start = c.int("start", 0)
            val page = all.drop(start).take(c.int("count", 20))
            ApiServer.flat("total" to all.size, "start" to start, "users" to page.map {
                linkedMapOf("user" to store.userJson(it, c.uid), "stat" to 0, "relation" to relation(c.uid, it))
            })
        }
    }
}
