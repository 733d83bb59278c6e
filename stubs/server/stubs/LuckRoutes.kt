/*
 * API server stand-in: the "luck" dialog of the home screen (app/FateApi). fatelist offers users of the other
 * gender (as the app counts them: 0 female, 1 male) that the caller has no conversation with yet, the newest first; batchsend greets each
 * picked user (a greeting message, type GREET, no content),
 * skipping blocked ones, and answers with the ids it reached and the address of the store's luck animation (empty
 * when it holds none).
 */
package stubs

object LuckRoutes {

    private val store get() = ApiServer.store

    private const val GREET = 2
    private const val OFFER = 6

    fun register(server: ApiServer) = with(server) {

        route("api/user/fatelist") { c ->
            val me = c.uid
            val gender = store.users[me]?.gender ?: -1
            val users = store.users.values.filter { gender in 0..1 && it.gender in 0..1 && it.gender != gender }.map { it.id }
                .filter { store.conversations[me to it] == null && !store.isBlocked(it, me) }
                .takeLast(OFFER).reversed()
            ApiServer.ok(linkedMapOf("is_shown" to users.isNotEmpty(), "users" to users.map { store.userJson(it, me) }))
        }

        route("api/v2/message/batchsend") { c ->
            val me = c.uid
            val reached = c.ints("uids").filter { store.users[it] != null && !store.isBlocked(it, me) && !store.isBlocked(me, it) }
            for (peer in reached) {
                val m = ApiStore.Message(store.newId(), me, peer, GREET, null, 0, store.now())
                store.messages.add(m)
                store.session(me, peer).apply { deleted = false; updateTime = m.createTime; versionId = store.newVersion() }
                store.session(peer, me).apply { deleted = false; unread++; updateTime = m.createTime; versionId = store.newVersion() }
            }
            ApiServer.ok(linkedMapOf("ids" to reached, "anim_url" to (store.luckAnim?.let { ApiServer.HOST + it } ?: "")))
        }
    }
}
