/*
 * API server stand-in: voice cards. The feed (o/VoiceCardFeedApi): the cards of other users, neither blocking
 * the other, tab 0 in the order they were made, tab 1 newest first, each saying whether the viewer liked it; the
 * mutual-like celebration marked as played (o/CardLikeRepository), which the like answer then reports.
 * Likes themselves are in UserRoutes (api/card/relation/like). A card's share texts and link (api/voice_card/share_info).
 * Who liked the cards of author_uid (api/card/relation/list, LikedList), one row a liker (official or not) with their own first card;
 * one card by id (api/voice_card/get, VoiceCardBean).
 * A user's own cards (MyVoiceCards): the list of user_id in its order, the order the owner sets, delete, the default (hot) card.
 * Honors of users (api/user/honors, app/UserHonorsApi): for each uid asked, whether they have a voice card.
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

        route("api/drama/get") { c ->
            val id = c.int("drama_id", 0)
            val drama = (if (id > 0) store.dramas[id] else store.dramas.values.firstOrNull())
                ?: throw Refused(ApiServer.NOT_FOUND, "no drama $id")
            ApiServer.flat("id" to drama.id, "content" to drama.content, "accompany" to drama.accompany,
                "backgrounds" to drama.backgrounds.map { linkedMapOf("id" to it) })
        }

        route("api/drama/tabs") { _ ->
            ApiServer.flat("tabs" to store.dramaTabs.map { linkedMapOf("id" to it.id, "name" to it.name) })
        }

        route("api/drama/recommend") { c ->
            val tab = c.int("tab_id")
            ApiServer.flat("dramas" to store.dramas.values.filter { it.tab == tab }.map { linkedMapOf("id" to it.id, "title" to it.title) })
        }

        route("api/upload/voice") { c ->
            c.uid // signed-in users only
            if (c.bytes.isEmpty()) throw Refused(ApiServer.BAD_REQUEST, "empty file")
            val url = ApiServer.HOST + "/voice/" + store.newId() + ".aac"
            store.voices[url] = c.bytes
            // status: the upload result's expected status is a hidden string, which the app's stand-in decoder makes ""
            ApiServer.flat("status" to "", "data" to url)
        }

        route("api/voice_card/add") { c ->
            val voice = c.str("voice_url")
            if (voice !in store.voices) throw Refused(ApiServer.BAD_REQUEST, "no such voice $voice")
            val drama = store.dramas[c.int("drama_id", 0)]
            val id = (store.cards.keys.maxOrNull() ?: 0) + 1
            store.cards[id] = ApiStore.Card(id, c.uid, voice, drama?.content ?: "", store.now(),
                drama?.id ?: 0, c.int("background_id", 0), c.str("duration", "0").toFloat())
            ApiServer.ok(linkedMapOf("card_id" to id))
        }

        route("api/card/relation/heartbeat_played") { c ->
            store.heartbeats.add(c.uid to c.int("author_uid"))
            ApiServer.ok(null)
        }

        // ShareInfoModelImpl: what a share of a card shows (ShareInfoResult), the same for every target
        route("api/voice_card/share_info") { c ->
            val card = store.cards[c.int("card_id")] ?: throw Refused(ApiServer.NOT_FOUND, "no card")
            val share = linkedMapOf("title" to store.user(card.uid).nick, "content" to card.text,
                "image" to store.user(card.uid).portrait, "link" to "https://share.lovemoons.example/voice_card?card_id=${card.id}")
            val page = linkedMapOf("wx_qq" to share, "pyq_space" to share)
            ApiServer.ok(linkedMapOf("home" to page, "personal" to page))
        }

        // DataRepository.loadLikedList: the users who liked the cards of author_uid (default: me), first liker first
        route("api/card/relation/list") { c ->
            val author = c.int("author_uid", 0).takeIf { it > 0 } ?: c.uid
            val mine = store.cards.values.filter { it.uid == author }.map { it.id }.toSet()
            val likers = store.cardLikes.filter { it.second in mine }.groupBy({ it.first }, { it.second })
            val start = c.int("start", 0)
            val count = c.int("count", 20).takeIf { it > 0 } ?: 20
            val rows = likers.entries.drop(start).take(count).map { (uid, cards) ->
                val u = store.user(uid)
                linkedMapOf("user" to linkedMapOf("portrait" to u.portrait, "id" to u.id, "nick" to u.nick, "is_official" to u.official),
                    "card_like_num" to cards.size,
                    "card_id" to (store.cards.values.firstOrNull { it.uid == uid }?.id ?: 0),
                    "card_pic" to "", "timestamp" to (cards.maxOfOrNull { store.cardLikeTimes[uid to it] ?: 0L } ?: 0L))
            }
            ApiServer.ok(linkedMapOf("list" to rows, "total" to likers.size))
        }

        // MyVoiceCards: the cards of user_id in the order their owner set (then oldest first), as UserCardResponse
        route("api/voice_card/list") { c ->
            val me = c.uid
            val owner = c.int("user_id", 0).takeIf { it > 0 } ?: me
            ApiServer.ok(linkedMapOf("voice_cards" to ownCards(owner).mapIndexed { pos, card ->
                linkedMapOf("id" to card.id, "uid" to card.uid, "pos" to pos,
                    "voice_url" to card.voiceUrl, "caption_text" to card.text, "duration" to card.duration,
                    "drama_id" to card.dramaId, "background_id" to card.backgroundId,
                    "like_status" to if ((me to card.id) in store.cardLikes) 1 else 0,
                    "is_recommend" to if (store.hotCards[owner] == card.id) 1 else 0)
            }))
        }

        route("api/voice_card/update_pos") { c ->
            val me = c.uid
            val infos = idList(c, "pos_infos").map { it.asJsonObject }
            infos.forEach { store.cardPositions[mine(me, it.get("id").asInt).id] = it.get("pos").asInt }
            ApiServer.ok(null)
        }

        route("api/voice_card/delete") { c ->
            val me = c.uid
            val ids = idList(c, "ids").map { mine(me, it.asInt).id }
            if (ids.isEmpty()) throw Refused(ApiServer.BAD_REQUEST, "no cards")
            ids.forEach { id ->
                store.cards.remove(id); store.cardPositions.remove(id)
                store.cardLikes.removeAll { it.second == id }
                if (store.hotCards[me] == id) store.hotCards.remove(me)
            }
            ApiServer.ok(null)
        }

        route("api/voice_card/set_hot") { c ->
            val me = c.uid
            store.hotCards[me] = mine(me, c.int("card_id")).id
            ApiServer.ok(null)
        }

        route("api/user/honors") { c ->
            c.uid
            ApiServer.flat("list" to idList(c, "uids").map { it.asInt }.map { uid ->
                linkedMapOf("uid" to store.user(uid).id, "has_card" to store.cards.values.any { it.uid == uid })
            })
        }

        // DataRepository.loadCard: one card as VoiceCardBean
        route("api/voice_card/get") { c ->
            val card = store.cards[c.int("card_id")] ?: throw Refused(ApiServer.NOT_FOUND, "no card")
            ApiServer.ok(linkedMapOf("card_id" to card.id, "uid" to card.uid, "voice_url" to card.voiceUrl,
                "caption_text" to card.text, "drama_id" to card.dramaId, "background_id" to card.backgroundId,
                "is_like" to if ((c.uid to card.id) in store.cardLikes) 1 else 0, "status" to 0))
        }
    }

    private fun ownCards(owner: Int) = store.cards.values.filter { it.uid == owner }
        .sortedWith(compareBy({ store.cardPositions[it.id] ?: Int.MAX_VALUE }, { it.time }, { it.id }))

    /** The card [id] of [me]; another's card or none is refused. */
    private fun mine(me: Int, id: Int): ApiStore.Card =
        store.cards[id]?.takeIf { it.uid == me } ?: throw Refused(ApiServer.NOT_FOUND, "no card $id of yours")

    /** A list parameter, sent as JSON text in the query or as a JSON array in the body. */
    private fun idList(c: Call, name: String): List<com.google.gson.JsonElement> {
        val value = c.json(name) ?: com.google.gson.JsonParser.parseString(c.str(name))
        return if (value.isJsonArray) value.asJsonArray.toList() else listOf(value)
    }
}
