/*
 * API server stand-in: the new-user package (core/ActivityAwardApi awards/get). info answers whether the caller has
 * claimed the package and, while the caller is a new user and a package is offered, its free message, voice call
 * and video call counts, less what the user spent of them (spend: a message sent, a call placed); free_award claims
 * it once for such a user and then answers as info.
 */
package stubs

object AwardRoutes {

    const val MESSAGE = 0
    const val VOICE = 1
    const val VIDEO = 2

    private val store get() = ApiServer.store

    fun register(server: ApiServer) = with(server) {

        route("api/v1/awards/get/info") { c -> ApiServer.ok(info(c.uid)) }

        route("api/v1/awards/get/free_award") { c ->
            if (offered(c.uid) != null) store.packageObtained.add(c.uid)
            ApiServer.ok(info(c.uid))
        }
    }

    private fun offered(uid: Int): IntArray? = store.newUserPackage?.takeIf { store.users[uid]?.newUser == true }

    /** What is left to [uid] of each free count. */
    private fun left(uid: Int): IntArray? = offered(uid)?.let { counts ->
        val spent = store.packageSpent[uid] ?: IntArray(3)
        IntArray(3) { (counts[it] - spent[it]).coerceAtLeast(0) }
    }

    /** [uid] used one [kind] (MESSAGE, VOICE, VIDEO): it comes off their free count while one is left. */
    fun spend(uid: Int, kind: Int) {
        if ((left(uid)?.get(kind) ?: 0) > 0) store.packageSpent.getOrPut(uid) { IntArray(3) }[kind]++
    }

    private fun info(uid: Int) = linkedMapOf("obtained" to (uid in store.packageObtained),
        "packageBean" to left(uid)?.let { linkedMapOf("newsNum" to it[0], "voiceNum" to it[1], "videoNum" to it[2]) })
}
