/*
 * API server stand-in: the discover list's behavior reports (discovery/DiscoveryBehaviorWrapper, o/BehaviorUploadApi at
 * api/user/behavior_upload): each behavior the app sent is kept with the user who sent it.
 */
package stubs

object BehaviorRoutes {

    fun register(server: ApiServer) = with(server) {

        route("api/user/behavior_upload") { c ->
            val me = c.uid
            c.json("behaviors")?.asJsonArray?.forEach { ApiServer.store.behaviors.add(me to it.asJsonObject) }
            ApiServer.ok(null)
        }
    }
}
