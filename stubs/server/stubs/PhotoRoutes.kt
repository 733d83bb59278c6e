/*
 * API server stand-in: a user's photo wall (o/PhotoApi). api/user/get_photo lists a user's photos in order
 * (url, state, pos, key); add_photo appends photos that were uploaded to this server (api/upload/image);
 * del_photo removes the caller's photo at a position; update_photo_pos gives the caller's photos new positions.
 */
package stubs

object PhotoRoutes {

    private val store get() = ApiServer.store

    fun photosOf(uid: Int): MutableList<Pair<String, String>> = store.photos.getOrPut(uid) { ArrayList() }

    fun register(server: ApiServer) = with(server) {

        route("api/user/get_photo") { c ->
            c.uid
            val owner = store.user(c.int("id")).id
            ApiServer.ok(linkedMapOf("photos" to photosOf(owner).mapIndexed { pos, (key, url) ->
                linkedMapOf("url" to url, "state" to 0, "pos" to pos, "key" to key) }))
        }

        route("api/user/add_photo") { c ->
            val urls = c.json("urls")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
                ?: throw Refused(ApiServer.BAD_REQUEST, "missing urls")
            if (urls.isEmpty()) throw Refused(ApiServer.BAD_REQUEST, "no photo")
            for (url in urls) {
                if (store.files[url.removePrefix(ApiServer.HOST)] == null) throw Refused(ApiServer.BAD_REQUEST, "not an uploaded photo: $url")
            }
            val wall = photosOf(c.uid)
            urls.forEach { wall.add("p" + store.newId() to it) }
            ApiServer.ok(null)
        }

        route("api/user/del_photo") { c ->
            val wall = photosOf(c.uid)
            val pos = c.int("pos")
            if (pos !in wall.indices) throw Refused(ApiServer.NOT_FOUND, "no photo at $pos")
            wall.removeAt(pos)
            ApiServer.ok(null)
        }

        route("api/user/update_photo_pos") { c ->
            val wall = photosOf(c.uid)
            val moves = c.json("photos")?.takeIf { it.isJsonArray }?.asJsonArray
                ?.associate { it.asJsonObject.get("key").asString to it.asJsonObject.get("pos").asInt }
                ?: throw Refused(ApiServer.BAD_REQUEST, "missing photos")
            if (moves.keys != wall.map { it.first }.toSet()) throw Refused(ApiServer.BAD_REQUEST, "the photos don't match")
            wall.sortBy { moves[it.first] }
            ApiServer.ok(null)
        }
    }
}
