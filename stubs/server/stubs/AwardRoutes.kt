/*
 * API server stand-in: the new-user package (core/ActivityAwardApi awards/get). info answers whether the caller has
 * claimed the package and, while the caller is a new user and a package is offered, its free message, voice call
 * and video call counts; free_award claims it once for such a user and then answers as info.
 */
package stubs

object AwardRoutes {

    private val store get() = ApiServer.store

    fun register(server: ApiServer) = with(server) {

        route("api/v1/awards/get/info") { c -> ApiServer.ok(info(c.uid)) }

        route("api/v1/awards/get/free_award") { c ->
            if (offered(c.uid) != null) store.packageObtained.add(c.uid)
            ApiServer.ok(info(c.uid))
        }
    }

    private fun offered(uid: Int): IntArray? = store.newUserPackage?.takeIf { store.users[uid]?.newUser == true }

    private fun info(uid: Int) = linkedMapOf("obtained" to (uid in store.packageObtained),
        "packageBean" to offered(uid)?.let { linkedMapOf("newsNum" to it[0], "voiceNum" to it[1], "videoNum" to it[2]) })
}
