/*
 * API server stand-in: the app update (com/galleza/lovemoons/update/AppUpdateUtils). The stand-in knows the
 * versions published to it (ApiStore.releases, through a test's own call to publish); the check answers
 * with the newest one when it is newer than the version the app sent (cv), else that the app is up to
 * date. The package is served from this stand-in, with the md5 of the bytes it serves.
 *
 * Answer shape: flat {dm_error, error_msg, update_id, data: {is_latest, version, content, apk_url, md5, size}}.
 */
package stubs

import java.security.MessageDigest

object UpdateRoutes {

    private val store get() = ApiServer.store

    /** Publishes a version with its notes and package; a version published again gets the new package. */
    fun publish(version: String, content: String, apk: ByteArray) {
        val store = ApiServer.store
        synchronized(store) {
            store.releases.removeAll { it.version == version }
            store.releases.add(ApiStore.Release(store.releases.size + 1, version, content, apk))
        }
    }

    /** Version names compared part by part as numbers. */
    private fun compare(a: String, b: String): Int {
        val x = a.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    fun register(server: ApiServer) = with(server) {

        route("api/app/version/check") { c ->
            val installed = c.str("cv", "")
            val newest = store.releases.maxWithOrNull { a, b -> compare(a.version, b.version) }
            if (newest == null || compare(newest.version, installed) <= 0) {
                ApiServer.flat("update_id" to 0, "data" to linkedMapOf("is_latest" to true, "version" to installed))
            } else {
                ApiServer.flat("update_id" to newest.id, "data" to linkedMapOf(
                    "is_latest" to false, "version" to newest.version, "content" to newest.content,
                    "apk_url" to ApiServer.HOST + "/api/app/version/apk?version=" + newest.version,
                    "md5" to md5(newest.file), "size" to newest.file.size))
            }
        }

        route("api/app/version/apk") { c ->
            val version = c.str("version")
            store.releases.firstOrNull { it.version == version }?.file ?: throw Refused(ApiServer.NOT_FOUND, "no version $version")
        }
    }
}
