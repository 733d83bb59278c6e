/*
 * Long-connection server stand-in (the app's com.wellara.conn / o.ConnectionManager client; the real one can't be
 * had). A TCP server on this machine (127.0.0.1, port PORT), which the connection config that this file serves
 * (api/link/time/getconfig, the app's URL key LINK_TIME_GETCONFIG) names. It speaks the client's packets: the
 * handshake (a key it can't read is answered with this server's own key, ResCode.RSA_KEY_EXPIRED; then the
 * session key, RC4 under the handshake's token), the login (a session the API server stand-in issued), the
 * heartbeat; then it pushes to a logged-in user the messages that the API server's routes hand it (push):
 * what a game server tells one end of a call, here a call that rings for the one called and the peer's answer to
 * it (CallRoutes), and the match that paired a waiting user (MatchPushRoutes); and the push service's pushes
 * (pushModel: a chat message to its receiver, MessageRoutes; a notice to a post's author, PostRoutes), which the
 * app acks and this server confirms.
 * Messages are named by the app's link message classes (app.FunctionRunnable.LinkMessageBus keys them so,
 * its own tags being hidden in the tree).
 */
package stubs

import org.json.JSONArray
import org.json.JSONObject
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object ConnServer {

    const val PORT = 18432

    private const val SEND_KEY = 0x4003
    private const val SEND_KEY_ACK = 0x4004
    private const val PING = 0x4002
    private const val LOGIN = 0x4001
    private const val PUSH_PACKAGE = 0x4011
    private const val PACKAGE_ACK = 0x4012
    private const val OK = 0
    private const val RELOGIN = 1
    private const val RSA_KEY_EXPIRED = 2

    private const val KEY_ID = 2
    private val keys by lazy { KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair() }

    private var server: ServerSocket? = null
    private val taskIds = java.util.concurrent.atomic.AtomicInteger()
    private val clients = CopyOnWriteArrayList<Client>()

    fun register(api: ApiServer) = with(api) {
        route("api/link/time/getconfig") { c ->
            c.uid
            ApiServer.flat("uaip" to listOf("127.0.0.1:${ConnServer.PORT}"), "heartbeat_interval" to 30)
        }
    }

    @Synchronized
    fun start() {
        if (server != null) return
        val s = ServerSocket()
        s.reuseAddress = true
        s.bind(java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 50)
        server = s
        Thread({
            while (!s.isClosed) {
                val socket = try { s.accept() } catch (e: Exception) { break }
                val client = Client(socket)
                clients += client
                Thread({ client.serve() }, "conn-stand-in-client").apply { isDaemon = true }.start()
            }
        }, "conn-stand-in").apply { isDaemon = true }.start()
    }

    @Synchronized
    fun stop() {
        server?.close()
        server = null
        clients.forEach { it.close() }
        clients.clear()
    }

    /** Whether [uid] has a logged-in connection. */
    fun online(uid: Int): Boolean = clients.any { it.uid == uid && it.sessionKey != null }

    /** Sends [uid]'s logged-in connections the message [event] with [fields]; false when the user has none. */
    fun push(uid: Int, event: String, fields: Map<String, Any?>): Boolean {
        val item = JSONObject().put("tp", "").put("err", 0)
        fields.forEach { (k, v) -> item.put(k, v) }
        val body = JSONObject().put("b", JSONObject().put("ev", event)).put("ms", JSONArray().put(item))
        val targets = clients.filter { it.uid == uid && it.sessionKey != null }
        targets.forEach { it.send(PUSH_PACKAGE, OK, body.toString().toByteArray(), it.sessionKey) }
        return targets.isNotEmpty()
    }

    /** Sends [uid]'s logged-in connections a push of the push service (a PushModel's [fields]) that needs an ack. */
    fun pushModel(uid: Int, fields: Map<String, Any?>): Boolean {
        val item = JSONObject(fields).put("taskid", "task-${taskIds.incrementAndGet()}").put("needack", true).put("timestamp", System.currentTimeMillis())
        val header = JSONObject().put("service", "push").toString().toByteArray()
        val targets = clients.filter { it.uid == uid && it.sessionKey != null }
        targets.forEach { it.send(PUSH_PACKAGE, OK, JSONArray().put(item).toString().toByteArray(), it.sessionKey, header) }
        return targets.isNotEmpty()
    }

    private class Client(private val socket: Socket) {
        @Volatile var uid = 0
        @Volatile var sessionKey: String? = null
        private val out = DataOutputStream(socket.getOutputStream())

        fun serve() {
            try {
                val input = DataInputStream(socket.getInputStream())
                while (true) {
                    val header = ByteArray(24).also { input.readFully(it) }
                    val cmd = u16(header, 4)
                    val body = ByteArray(u16(header, 22)).also { input.readFully(it) }
                    if (header[0].toInt() and 0x80 != 0) input.readFully(ByteArray(input.readInt()))
                    when (cmd) {
                        SEND_KEY -> handshake(body)
                        LOGIN -> login(o.Rc4.transform(body, sessionKey ?: ""))
                        PING -> send(PING, OK, ByteArray(0), null)
                        // the ack of pushes: {"uid", "bus_buf": [{"taskid"}]}, confirmed with those task ids
                        PACKAGE_ACK -> send(PACKAGE_ACK, OK, JSONObject(String(o.Rc4.transform(body, sessionKey ?: ""))).getJSONArray("bus_buf").toString().toByteArray(), sessionKey)
                    }
                }
            } catch (e: Exception) {
                close()
            }
        }

        /** body: cmd (2), key id (2), then the sealed hello: token length (2), token, AES under MD5(token). */
        private fun handshake(body: ByteArray) {
            val keyId = u16(body, 2)
            val token = String(body, 6, u16(body, 4))
            val sealed = body.copyOfRange(6 + u16(body, 4), body.size)
            val aes = Cipher.getInstance("AES/ECB/PKCS5Padding")
            aes.init(Cipher.DECRYPT_MODE, SecretKeySpec(MessageDigest.getInstance("MD5").digest(token.toByteArray()), "AES"))
            val hello = aes.doFinal(sealed)
            val nameAt = 2 + u16(hello, 0)
            val helloToken = String(hello, nameAt + 2, u16(hello, nameAt))
            if (keyId != KEY_ID || !sealedWithMyKey(token, hello)) {
                val key = JSONObject().put("public_id", KEY_ID).put("public_key", Base64.getEncoder().encodeToString(keys.public.encoded))
                send(SEND_KEY_ACK, RSA_KEY_EXPIRED, key.toString().toByteArray(), helloToken)
                return
            }
            val session = (1..16).map { ('a'..'z').random() }.joinToString("")
            send(SEND_KEY, OK, JSONObject().put("key", session).toString().toByteArray(), helloToken)
            sessionKey = session
        }

        /** The token is the hello under this server's public key: only its private key opens it. */
        private fun sealedWithMyKey(token: String, hello: ByteArray): Boolean = try {
            val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            rsa.init(Cipher.DECRYPT_MODE, keys.private)
            rsa.doFinal(Base64.getDecoder().decode(token)).contentEquals(hello)
        } catch (e: Exception) {
            false
        }

        private fun login(body: ByteArray) {
            // the login packet: {"uid": ..., "bus_buf": the login params (uid, session)}
            val params = JSONObject(String(body)).let { it.optJSONObject("bus_buf") ?: it }
            val uid = params.optInt("uid")
            val valid = synchronized(ApiServer.store) { ApiServer.store.sessions[params.optString("session")] == uid }
            if (valid) this.uid = uid
            send(LOGIN, if (valid) OK else RELOGIN, JSONObject().put("gid", "").put("retcode", if (valid) 0 else 1).toString().toByteArray(), sessionKey)
        }

        /** A packet: mark, version 3, basic, cmd, seq, rescode, uid, session, reserved, length, body, then the extension header if any. */
        @Synchronized
        fun send(cmd: Int, rescode: Int, plain: ByteArray, rc4Key: String?, header: ByteArray? = null) {
            val body = if (rc4Key == null || plain.isEmpty()) plain else o.Rc4.transform(plain, rc4Key)
            try {
                out.writeByte(if (header == null) 0x01 else 0x81); out.writeShort(3); out.writeByte(0)
                out.writeShort(cmd); out.writeShort(0); out.writeShort(rescode)
                out.writeInt(uid); out.writeInt(0); out.writeInt(0)
                out.writeShort(body.size); out.write(body)
                if (header != null) { out.writeInt(header.size); out.write(header) }
                out.flush()
            } catch (e: Exception) {
                close()
            }
        }

        fun close() {
            clients.remove(this)
            try { socket.close() } catch (e: Exception) { }
        }

        private fun u16(bytes: ByteArray, at: Int) = ((bytes[at].toInt() and 0xFF) shl 8) or (bytes[at + 1].toInt() and 0xFF)
    }
}
