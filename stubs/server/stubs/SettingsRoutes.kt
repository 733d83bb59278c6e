/*
 * API server stand-in: the settings screens. Whether a user hides their guardians (app/GuardianApi), and a
 * user's account status (login/ApiUserStatus: banned, with the reason), from the same store. The block list,
 * the level badge switch and the match switch are served by UserRoutes and HomeRoutes.
 */
package stubs

object SettingsRoutes {

    private val store get() = ApiServer.store

    fun register(server: ApiServer) = with(server) {

        route("api/user/guardians/status") { c ->
            ApiServer.ok(linkedMapOf("hide" to if (c.uid in store.guardiansHidden) 1 else 0))
        }

        route("api/user/guardians/setting") { c ->
            val me = c.uid
            if (c.int("hide") == 1) store.guardiansHidden.add(me) else store.guardiansHidden.remove(me)
            ApiServer.ok(null)
        }

        // asked by the session-expired screen, whose session may no longer be valid: answers for the uid it names
        route("api/user/status") { c ->
            val reason = store.banned[c.int("id")]
            ApiServer.flat("status" to if (reason != null) 1 else 0, "result" to (reason ?: ""))
        }
    }
}
