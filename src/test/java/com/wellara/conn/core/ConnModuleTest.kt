package com.wellara.conn.core

import android.os.Looper
import android.util.Base64
import app.LoginManager
import com.quavatro.ingkee.entity.account.LoginResultModel
import com.wellara.conn.core.crypto.RsaKey
import io.netty.handler.codec.TooLongFrameException
import o.InkeProtocol
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.ServerSocket
import java.security.KeyPairGenerator
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The long connection: login starts it (ConnModule), a refused connect is retried, an open channel gets the handshake. */
@RunWith(RobolectricTestRunner::class)
class ConnModuleTest {

    @Test
    fun loginStartsTheConnectionWhichRetriesThenShakesHands() {
        RuntimeEnvironment.getApplication()
        LoginManager.getInstance().logout()
        assertNull(ConnModule.getConnection())
        LoginManager.getInstance().login(LoginResultModel().apply { uid = 4242; session = "s-4242" })
        val connection = ConnModule.getConnection()
        assertNotNull(connection)

        // a port nobody listens on: the connect is refused, and the connection tries again by itself
        val closed = ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
        val failures = CountDownLatch(2)
        connection!!.addListener(object : ConnectionListener by NoOp() {
            override fun onConnectFailed(cause: Throwable, elapseMs: Long) = failures.countDown()
        })
        connection.config.addressProvider = java.util.function.Supplier { ServerAddress("127.0.0.1", closed) }
        assertTrue(waitFor { failures.await(100, TimeUnit.MILLISECONDS) })

        // a listening port: the next try connects and the first packet is the handshake
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        ConnectionDefaults.getKeyProvider().setKey(RsaKey(7, Base64.encodeToString(pair.public.encoded, Base64.NO_WRAP)))
        ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 100
            connection.config.addressProvider = java.util.function.Supplier { ServerAddress("127.0.0.1", server.localPort) }
            var accepted: java.net.Socket? = null
            assertTrue(waitFor { accepted = try { server.accept() } catch (e: java.net.SocketTimeoutException) { null }; accepted != null })
            accepted!!.use { socket ->
                val input = DataInputStream(socket.getInputStream())
                // heartbeats may come first: read packets until the handshake
                var json: JSONObject? = null
                var frames = 0
                while (json == null && frames++ < 3) {
                    val header = ByteArray(ProtocolConstants.HEADER_LENGTH).also { input.readFully(it) }
                    val cmd = ((header[4].toInt() and 0xFF) shl 8) or (header[5].toInt() and 0xFF)
                    val bodyLength = ((header[22].toInt() and 0xFF) shl 8) or (header[23].toInt() and 0xFF)
                    input.readFully(ByteArray(bodyLength))
                    val extra = ByteArray(input.readInt()).also { input.readFully(it) }
                    if (cmd == 0x4003) json = JSONObject(String(extra, InkeProtocol.UTF_8)) // ProtocolCmd.SEND_KEY
                }
                assertEquals(4242L, json!!.getLong("long-uid"))
                assertEquals("true", json!!.getString("re-ack"))
            }
        }
        LoginManager.getInstance().logout()
        assertNull(ConnModule.getConnection())
    }

    /** A logout while a (re)connect runs: the connect holds the strategy's lock and asks isShutdown(); both end. */
    @Test
    fun logoutWhileAConnectRunsEnds() {
        RuntimeEnvironment.getApplication()
        val connection = DefaultConnection(ConnectionConfig(4243))
        ConnectionDefaults.install(connection.config) // no address: the connect fails, in the strategy's lock, and asks to reconnect
        val logout = Thread({ connection.shutdown() }, "logout").apply { isDaemon = true }
        connection.addListener(object : ConnectionListener by NoOp() {
            // in the connect, under the strategy's lock: the logout starts and waits for that lock
            override fun onConnectStart() {
                logout.start()
                val end = System.currentTimeMillis() + 5_000
                while (logout.state != Thread.State.BLOCKED && System.currentTimeMillis() < end) Thread.sleep(5)
            }
        })
        val connect = Thread({ connection.connect("test") }, "reconnect").apply { isDaemon = true; start() }
        connect.join(5_000)
        logout.join(5_000)
        assertFalse("the connect and the logout end", connect.isAlive || logout.isAlive)
        assertTrue(connection.isShutdown)
    }

    /** A frame announcing an extension header near the int maximum is not waited for: the connection drops it. */
    @Test
    fun aFrameTooLongIsRefused() {
        RuntimeEnvironment.getApplication()
        val connection = DefaultConnection(ConnectionConfig(4244))
        ConnectionDefaults.install(connection.config)
        val refused = CountDownLatch(1)
        connection.addListener(object : ConnectionListener by NoOp() {
            override fun onExceptionCaught(cause: Throwable) { if (cause is TooLongFrameException) refused.countDown() }
        })
        ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 5_000
            connection.config.addressProvider = java.util.function.Supplier { ServerAddress("127.0.0.1", server.localPort) }
            connection.connect("test")
            server.accept().use { socket ->
                // the mark says an extension header follows the (empty) body; its length comes, then only a little of it
                val out = DataOutputStream(socket.getOutputStream())
                out.write(ByteArray(ProtocolConstants.HEADER_LENGTH).also { it[0] = 0x81.toByte() })
                out.writeInt(Int.MAX_VALUE - 100)
                out.write(ByteArray(64))
                out.flush()
                assertTrue(refused.await(5, TimeUnit.SECONDS))
            }
        }
        connection.shutdown()
    }

    /** The retry waits on the app's clock, which Robolectric moves only when told: move it while waiting. */
    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(100) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        return false
    }

    private class NoOp : ConnectionListener {
        override fun onConnectStart() {}
        override fun onConnectSuccess(address: ServerAddress, elapseMs: Long) {}
        override fun onConnectCanceled(address: ServerAddress, elapseMs: Long) {}
        override fun onConnectFailed(cause: Throwable, elapseMs: Long) {}
        override fun onChannelActive() {}
        override fun onChannelInActive() {}
        override fun onChannelRead(packet: InkeProtocol) {}
        override fun onUserEvent(event: Any) {}
        override fun onExceptionCaught(cause: Throwable) {}
        override fun onShutdown() {}
    }
}
