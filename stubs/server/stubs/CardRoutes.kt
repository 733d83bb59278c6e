/*
 * API server stand-in: voice cards. The feed (o/VoiceCardFeedApi): the cards of other users, neither blocking
 * the other, tab 0 in the order they were made, tab 1 newest first, each saying whether the viewer liked it; the
 * mutual-like celebration marked as played (o/CardLikeRepository), which the like answer then reports.
 * Likes themselves are in UserRoutes (api/card/relation/like).
 */
package stubs

object CardRoutes {

    private val store get() = ApiServer.store

    private fun feedCard(me: Int, card: ApiStore.Card): Map<String, Any?> {
        val author = store.user(card.uid)
        return linkedMapOf("card_id" to card.id, "uid" to card.uid, "voice_url" to card.voiceUrl, "caption_text" to card.text,
            "is_like" to if ((me to card.id) in store.cardLikes) 1 else 0,
            "user" to linkedMapOf("id" to author.id, "nick" to author.nick, "portrait" to author.portrait, "gender" to author.gender))
    }

    fun register(server: ApiServer) = with(server) {

        route("api/voice_card/feed") { c ->
            val me = c.uid
            val cards = store.cards.values.filter { it.uid != me && !store.isBlocked(me, it.uid) && !store.isBlocked(it.uid, me) }
            val ordered = if (c.int("tab", 0) == 1) cards.sortedByDescending { it.time } else cards
            ApiServer.ok(linkedMapOf("voice_feeds" to ordered.map { feedCard(me, it) }, "gender" to -1, "timbre" to -1))
        }

        route("api/card/relation/heartbeat_played") { c ->
            store.heartbeats.add(c.uid to c.int("author_uid"))
            ApiServer.ok(null)
        }
    }
}
