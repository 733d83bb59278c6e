/*
 * API server stand-in: a profile's voice signature (view/VoiceSignatureView). api/user/info/aggregation answers the
 * peer's signature and its likes (count, and whether the caller liked it), the family they are in and the caller's follow relation to them; api/user/like (o/UserApi.getLike) likes
 * the peer's signature once per liker; one's own can't be liked.
 */
package stubs

object SignatureRoutes {

    private val store get() = ApiServer.store

    fun register(server: ApiServer) = with(server) {

        route("api/user/info/aggregation") { c ->
            val peer = store.user(c.int("peer_uid")).id
            val voice = store.voiceSignatures[peer]
            ApiServer.ok(linkedMapOf(
                "like" to linkedMapOf("status" to if ((c.uid to peer) in store.signatureLikes) 1 else 0,
                    "total" to store.signatureLikes.count { it.second == peer }),
                "voice_signature" to voice?.let { linkedMapOf("id" to peer, "voice_url" to it.first, "duration" to it.second) },
                "family" to store.families.values.firstOrNull { peer in it.members }?.let {
                    linkedMapOf("fid" to it.id, "name" to it.name, "portrait" to it.portrait) },
                "relation" to (if ((c.uid to peer) in store.follows) (if ((peer to c.uid) in store.follows) "mutual" else "following")
                    else if ((peer to c.uid) in store.follows) "befollow" else "null")))
        }

        route("api/user/like") { c ->
            val peer = store.user(c.int("peer_uid")).id
            if (peer == c.uid) throw Refused(ApiServer.BAD_REQUEST, "you can't like yourself")
            if (store.voiceSignatures[peer] == null) throw Refused(ApiServer.NOT_FOUND, "no voice signature")
            store.signatureLikes.add(c.uid to peer)
            ApiServer.ok(null)
        }
    }
}
