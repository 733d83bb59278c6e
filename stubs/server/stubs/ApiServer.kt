/*
 * Stand-in for the app's API server (the real one can't be had). A JDK HttpServer on this machine
 * (127.0.0.1, port PORT, the port that src/main/assets/raw_config.json names), started by the tests and
 * by the start test. It serves the endpoints that the app's request code calls (the Retrofit interfaces
 * and the ParamEntity request classes), keeps its data in memory (ApiStore) and computes each answer
 * from what it was sent. Sign-in, payment and push are plain stand-ins (AccountRoutes).
 */
package stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

object ApiServer {

    /** The port the app's host setting (src/main/assets/raw_config.json) points at. */
    const val PORT = 18431
    const val HOST = "http://127.0.0.1:$PORT"

    /** dm_error values the app reads: 0 ok, 604 the session is not valid (the app opens its login-expired screen). */
    const val OK = 0
    const val NOT_SIGNED_IN = 604
    const val BAD_REQUEST = 400
    const val NOT_FOUND = 404
    const val REFUSED = 1001

    val gson = GsonBuilder().disableHtmlEscaping().create()

    private var server: HttpServer? = null
    var store = ApiStore()
        private set

    private val routes = HashMap<String, (Call) -> Any?>()

    init {
        AccountRoutes.register(this)
        UserRoutes.register(this)
        PostRoutes.register(this)
        MessageRoutes.register(this)
        FamilyRoutes.register(this)
        RedPacketRoutes.register(this)
        GiftRoutes.register(this)
        UpdateRoutes.register(this)
        TrackRoutes.register(this)
        HomeRoutes.register(this)
        SettingsRoutes.register(this)
        DiscoverRoutes.register(this)
        BehaviorRoutes.register(this)
        CardRoutes.register(this)
        AccessRoutes.register(this)
        FriendRoutes.register(this)
        GroupSendRoutes.register(this)
        CallRoutes.register(this)
        CallGiftRoutes.register(this)
        LogRoutes.register(this)
        VerifyRoutes.register(this)
        PostReportRoutes.register(this)
        LuckRoutes.register(this)
        SignRoutes.register(this)
        ActivityRoutes.register(this)
        AwardRoutes.register(this)
        SignatureRoutes.register(this)
        PhotoRoutes.register(this)
        LevelRoutes.register(this)
        ConnServer.register(this)
    }

    /** Answers that a test holds back, by path, until it counts their latch down: the work is done at once, the answer comes late. */
    val held = java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.CountDownLatch>()

    fun route(path: String, handler: (Call) -> Any?) {
        routes["/" + path.trimStart('/')] = handler
    }

    /** Starts the server with empty data; waits while another run on this machine holds the port. */
    @Synchronized
    fun start(): String {
        if (server != null) return HOST
        store = ApiStore()
        held.clear()
        var waited = 0
        while (true) {
            try {
                // the long connection first: a port still held there is waited for like this one, not left half started
                ConnServer.start()
                val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 50)
                s.createContext("/") { handle(it) }
                s.executor = Executors.newFixedThreadPool(4)
                s.start()
                server = s
                return HOST
            } catch (e: BindException) {
                if (waited >= 180) throw e
                Thread.sleep(1000)
                waited++
            }
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        ConnServer.stop()
    }

    private fun handle(exchange: HttpExchange) {
        val answer: Any? = try {
            val call = Call.read(exchange, store)
            // an uploaded file (ApiStore.files, by its path) is served back as it was sent
            val handler = routes[call.path] ?: synchronized(store) { store.files[call.path] }?.let { file -> { _: Call -> file } }
            if (handler == null) {
                fail(NOT_FOUND, "no such endpoint: " + call.path)
            } else {
                synchronized(store) { handler(call) }.also { held[call.path]?.await(30, java.util.concurrent.TimeUnit.SECONDS) }
            }
        } catch (e: Refused) {
            fail(e.code, e.message ?: "")
        } catch (e: Exception) {
            fail(BAD_REQUEST, e.toString())
        }
        // a route that answers bytes serves a file (an app update's package)
        val bytes = if (answer is ByteArray) answer else gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (answer is ByteArray) "application/octet-stream" else "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The wrapped answer (o/ApiResponse): dm_error, error_msg, data. */
    fun ok(data: Any?): Map<String, Any?> = linkedMapOf("dm_error" to OK, "error_msg" to "", "data" to data)

    /** A flat answer (the Inke beans and the beans that hold dm_error beside their own fields). */
    fun flat(vararg fields: Pair<String, Any?>): Map<String, Any?> =
        linkedMapOf<String, Any?>("dm_error" to OK, "error_msg" to "").apply { putAll(fields) }

    fun fail(code: Int, message: String): Map<String, Any?> = linkedMapOf("dm_error" to code, "error_msg" to message)
}

/** An answer refused with a dm_error code. */
class Refused(val code: Int, message: String) : Exception(message)

/** One request: its path, its query and body parameters, and the signed-in user if its session is valid. */
class Call(val path: String, val method: String, private val query: Map<String, String>, val body: JsonElement?, private val store: ApiStore, private val headers: Map<String, String>, val bytes: ByteArray = ByteArray(0)) {

    private fun raw(name: String): String? {
        query[name]?.let { return it }
        val obj = body as? JsonObject ?: return null
        val value = obj.get(name) ?: return null
        if (value.isJsonNull) return null
        return if (value.isJsonPrimitive) value.asString else value.toString()
    }

    fun has(name: String) = raw(name) != null

    fun str(name: String): String = raw(name) ?: throw Refused(ApiServer.BAD_REQUEST, "missing $name")

    fun str(name: String, default: String): String = raw(name) ?: default

    fun int(name: String): Int = str(name).toDouble().toInt()

    fun int(name: String, default: Int): Int = raw(name)?.toDoubleOrNull()?.toInt() ?: default

    fun long(name: String, default: Long): Long = raw(name)?.toDoubleOrNull()?.toLong() ?: default

    fun bool(name: String, default: Boolean): Boolean = when (raw(name)) {
        null -> default
        "true", "1" -> true
        else -> false
    }

    /** A body field, for names the common parameters also use (uid). */
    fun bodyInt(name: String): Int? = json(name)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toInt()

    fun json(name: String): JsonElement? = (body as? JsonObject)?.get(name)?.takeUnless { it.isJsonNull }

    fun ints(name: String): List<Int> {
        val value = json(name) ?: return query[name]?.split(',')?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
        return if (value.isJsonArray) value.asJsonArray.map { it.asInt } else listOf(value.asInt)
    }

    /** The body's fields, for endpoints that take a free map (update_profile). */
    fun bodyFields(): Map<String, String?> = (body as? JsonObject)?.entrySet()?.associate { (k, v) ->
        k to if (v.isJsonNull) null else if (v.isJsonPrimitive) v.asString else v.toString()
    } ?: query

    /** The signed-in user: the common parameters uid and sid (query, body or header) must name a session the server issued. */
    val uid: Int by lazy {
        val uid = (raw("uid") ?: headers["uid"])?.toIntOrNull()
        val sid = raw("sid") ?: headers["sid"] ?: raw("session") ?: headers["session"]
        if (uid == null || sid == null || store.sessions[sid] != uid) throw Refused(ApiServer.NOT_SIGNED_IN, "session not valid")
        uid
    }

    val me: ApiStore.User get() = store.user(uid)

    companion object {
        fun read(exchange: HttpExchange, store: ApiStore): Call {
            val uri = exchange.requestURI
            val query = parse(uri.rawQuery)
            val bytes = exchange.requestBody.use { it.readBytes() }
            val text = bytes.toString(Charsets.UTF_8)
            val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            val body: JsonElement? = when {
                text.isBlank() -> null
                type.contains("form") -> JsonObject().apply { parse(text).forEach { (k, v) -> addProperty(k, v) } }
                else -> runCatching { JsonParser.parseString(text) }.getOrNull()
            }
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
            return Call(uri.path, exchange.requestMethod, query, body, store, headers, bytes)
        }

        private fun parse(text: String?): Map<String, String> {
            if (text.isNullOrEmpty()) return emptyMap()
            return text.split('&').filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
                else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
            }
        }
    }
}
