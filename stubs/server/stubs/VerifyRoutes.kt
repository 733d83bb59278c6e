/*
 * API server stand-in: verification. Inviting the peer of a chat to verify themselves (app/CallApi
 * api/common/invite_peer_realauth): the inviter must be verified (else "verify yourself first", MALE_LIMIT) and the
 * peer another known user who is not verified yet; one invitation an inviter and peer, and the tip says whether it
 * was sent now or before. The "male limit" code the gift send
 * answers an unverified man with (GiftRoutes; common/GiftSender.MALE_LIMIT) is kept here.
 */
package stubs

object VerifyRoutes {

    /** dm_error the app reads as "verify yourself first" (common/GiftSender.MALE_LIMIT). */
    const val MALE_LIMIT = 5003

    private val store get() = ApiServer.store

    fun register(server: ApiServer) = with(server) {

        route("api/common/invite_peer_realauth") { c ->
            val me = c.uid
            val peer = store.user(c.int("peer_uid"))
            if (peer.id == me) throw Refused(ApiServer.BAD_REQUEST, "you can't invite yourself")
            if (store.user(me).authentication != 1) throw Refused(MALE_LIMIT, "verify yourself before inviting others")
            if (peer.authentication == 1) throw Refused(ApiServer.REFUSED, "${peer.nick} is verified already")
            val first = store.realAuthInvites.add(me to peer.id)
            ApiServer.ok(linkedMapOf("tips" to if (first) "invited ${peer.nick} to verify" else "${peer.nick} was invited already"))
        }
    }
}
