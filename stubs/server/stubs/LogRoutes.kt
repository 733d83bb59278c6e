/*
 * API server stand-in: the app's log upload (o/LogUploadModule, LogUploadManager, LogReportModel).
 * api/super/check tells a signed-in user's app whether the server asks for its logs (log_flag 1); the app then
 * asks api/upload/token (the app's URL key UPLOAD_TOKEN, on the Upload host of its host setting) for an upload URL
 * per file it names (type, length, MD5 as Base64, task), sends the zip of its logs there (api/upload/file, which
 * holds it when its length and MD5 are the ones named, and serves it back), and reports the URL at api/log/report,
 * which ends the server's request.
 */
package stubs

import com.google.gson.JsonParser
import java.security.MessageDigest
import java.util.Base64

object LogRoutes {

    private val store get() = ApiServer.store

    /** Asks [uid]'s app for its logs (the server side's own request): the next check answers log_flag 1. */
    fun requestLogs(uid: Int) {
        synchronized(store) { store.logRequests.add(uid) }
    }

    fun register(server: ApiServer) = with(server) {

        route("api/super/check") { c ->
            ApiServer.flat("log_flag" to if (c.uid in store.logRequests) 1 else 0)
        }

        route("api/upload/token") { c ->
            val uid = c.uid
            val resources = JsonParser.parseString(c.str("resource")).asJsonArray
            val urls = resources.map {
                val r = it.asJsonObject
                val upload = ApiStore.LogUpload(store.newId(), uid, r.get("task")?.asString ?: "", r.get("type")?.asString ?: "",
                    r.get("length")?.asLong ?: -1, r.get("md5")?.asString ?: "")
                store.logUploads[upload.key] = upload
                val url = ApiServer.HOST + "/api/upload/file?key=" + upload.key
                linkedMapOf("method" to "PUT", "url" to url, "effect_url" to url,
                    "headers" to linkedMapOf("Content-MD5" to listOf(upload.md5)), "form" to linkedMapOf<String, Any>())
            }
            ApiServer.flat("response" to urls)
        }

        route("api/upload/file") { c ->
            val upload = store.logUploads[c.long("key", -1)] ?: throw Refused(ApiServer.NOT_FOUND, "no upload " + c.str("key", ""))
            if (c.method == "GET") {
                upload.bytes ?: throw Refused(ApiServer.NOT_FOUND, "not uploaded yet")
            } else {
                val md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(c.bytes))
                if (c.bytes.size.toLong() != upload.length || md5 != upload.md5) throw Refused(ApiServer.BAD_REQUEST, "not the file named")
                upload.bytes = c.bytes
                ApiServer.flat()
            }
        }

        route("api/log/report") { c ->
            val uid = c.uid
            val url = c.str("url")
            store.logReports.add(uid to url)
            store.logRequests.remove(uid)
            ApiServer.flat()
        }
    }
}
