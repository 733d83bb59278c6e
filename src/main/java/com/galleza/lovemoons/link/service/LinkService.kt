/*
 * Runs a background service that clients start, bind and then drive by sending Messages. The
 * static start and stop helpers set a process-wide connected flag and start, bind, unbind and stop
 * the service; start moves that work off the main thread. The binder from onBind wraps a Handler
 * on a lazily started HandlerThread, so handleMessage runs requests there one at a time and
 * forwards them to the mixer, the drawer or the foreground notification. Mixer and drawer
 * callbacks go back out through the messenger a client registers with code 1. Code 5 clears
 * pending work and resets state, and it is queued on both create and destroy.
 */
package com.galleza.lovemoons.link.service

import android.annotation.TargetApi
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import com.galleza.lovemoons.R
import com.quavatro.ingkee.logger.IKLog
import com.tencent.bugly.crashreport.CrashReport
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import o.AppContext
import o.CharPairCipher
import common.DrawerListener
import common.LinkDrawer
import common.LinkMixer
import common.MixerListener
import o.UriRouter.Launcher as Navigator
import common.NotificationBuilders as NotificationFactory
import android.os.AsyncTask
import android.os.Looper

class LinkService : Service(), Handler.Callback, MixerListener, DrawerListener {
    companion object {
        private val charShift: Int = 140
        private val useCharIndices: Boolean = true
        private val charTable: CharArray = charArrayOf()
        private val useByteIndices: Boolean = true
        private val key3: Char = '\u988c'
        private val key2: Char = '\ub99c'
        private val key0: Char = '\u8104'
        private val key1: Char = '\u44b0'

        /**
         * Shared by every instance in the process. startAndBind sets it true and stop sets it
         * false. While it is false, handler codes 257 to 515 drop their request and send no reply.
         */
        private val connectedFlag: AtomicBoolean = AtomicBoolean(false)

        @JvmStatic
        fun start(connection: ServiceConnection, context: Context = AppContext.get()) {
            // On the main looper, starting and binding are handed to the AsyncTask thread pool and
            // this call returns at once. From any other thread they run synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute {
                    startAndBind(connection, context)
                }
                return
            }
            startAndBind(connection, context)
        }

        private fun startAndBind(connection: ServiceConnection, context: Context) {
            // The flag is raised before the service starts, so requests sent as soon as binding
            // completes are not dropped.
            connectedFlag.set(true)

            val intent = Intent(context,LinkService::class.java)

            try {
                context.startService(intent)
                context.bindService(intent,connection,Context.BIND_IMPORTANT)
            } catch (e: Exception) {
                // Any failure to start or bind is rolled back through stop, which clears the flag
                // and reports a disconnect to the same connection.
                stop(connection, context)
            }

        }

        @JvmStatic
        fun stop(connection: ServiceConnection, context: Context = AppContext.get()) {
            connectedFlag.set(false)

            val intent = Intent(context,LinkService::class.java)
            try {
                context.unbindService(connection)
            } catch (e: IllegalArgumentException) {
                // the connection was never bound: startService or bindService threw in start
            }
            context.stopService(intent)
            // Android does not call onServiceDisconnected after an explicit unbind, so it is
            // called directly here to tell the caller.
            connection.onServiceDisconnected(intent.component)
        }

        // Decodes an obfuscated string literal through the character lookup table.
        private fun decodeIndexed(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
            val table = charTable
            val shift = charShift
            if (useByteIndices) {
                val length = bytes!!.size
                val result = CharArray(length)
                for (i in 0 until length) {
                    result[i] = (table[bytes[length - 1 - i] + offset].code - shift).toChar()
                }
                return String(result)
            }
            if (useCharIndices) {
                val length = chars!!.size
                val result = CharArray(length)
                for (i in 0 until length) {
                    result[i] = (table[chars[length - 1 - i].code - offset].code - shift).toChar()
                }
                return String(result)
            }
            val length = ints!!.size
            val result = CharArray(length)
            for (i in 0 until length) {
                result[i] = (table[ints[length - 1 - i] - offset].code - shift).toChar()
            }
            return String(result)
        }

        // Decodes an obfuscated string literal two characters at a time; the first decoded char holds the length.
        private fun decodePairs(encoded: CharArray): String {
            if (encoded.size < 2) return String(encoded) // the table is empty: a string made from the arguments
            val result = CharArray(encoded.size)
            val pair = CharArray(2)
            var i = 0
            while (i < encoded.size) {
                pair[0] = encoded[i]
                pair[1] = encoded[i + 1]
                CharPairCipher.decrypt(pair, key0, key1, key2, key3)
                result[i] = pair[0]
                result[i + 1] = pair[1]
                i += 2
            }
            return String(result, 1, result[0].code)
        }
    }

    /**
     * ThreadInitializer creates and starts the HandlerThread on first access. The handler, and
     * through it the messenger, are built on top of it.
     */
    private val thread by lazy(ThreadInitializer)

    private val _handler by lazy {
        // Uses the background thread's looper with this service as the callback, so handleMessage
        // runs off the main thread in queue order.
        Handler(thread.looper,this)
    }

    private val _server by lazy {
        Messenger(_handler)
    }

    /**
     * Set from request.replyTo by code 1 and cleared by code 2. While it is null, tick and link
     * events are not sent anywhere.
     */
    private var replyMessenger: Messenger? = null

    private val _mixer by lazy {
        LinkMixer(this)
    }

    private val _drawer by lazy {
        LinkDrawer(this)
    }

    /**
     * Numbers the tick events and is set back to 0 by code 5.
     */
    private val messageCounter = AtomicInteger(0)


    override fun onCreate() {
        IKLog.d(decodePairs(charArrayOf()).intern())
        // This first use of _handler starts the background thread, and the queued code 5 begins
        // with a clean mixer and drawer.
        _handler.sendEmptyMessage(5)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        IKLog.d("${decodePairs(charArrayOf()).intern()}$intent${decodePairs(charArrayOf()).intern()}$flags${decodePairs(charArrayOf()).intern()}$startId")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        IKLog.d("${decodePairs(charArrayOf()).intern()}$intent")
        // Messages that clients send through this binder are delivered to _handler.
        return _server.binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        IKLog.d("${decodeIndexed(byteArrayOf(), null, null, packageName.length + 107).intern()}$intent")
        // Discards queued requests once clients unbind, so they are not run later.
        _handler.removeCallbacksAndMessages(null)
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        IKLog.d(decodePairs(charArrayOf()).intern())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForegroundCompat()
        }
        _handler.removeCallbacksAndMessages(null)
        // Pending messages are removed first, which leaves this reset as the only one queued.
        _handler.sendEmptyMessage(5)
        super.onDestroy()
    }

    override fun onLevelChanged(integer: Int?) {
        IKLog.d("${decodePairs(charArrayOf()).intern()}$integer")
        // A null level is ignored.
        integer?.let {
            _drawer.setLevel(integer)
        }
    }

    override fun onTick() {
        Message.obtain().run {
            what = 4097
            // The first tick after a reset carries 0, the next 1, and so on.
            arg1 = messageCounter.getAndIncrement()
            replyMessenger?.send(this)
        }
    }

    override fun onLinkAdded(obj: Link?, arg1: Int) {
        obj ?: return
        Message.obtain().run {
            what = 4098
            this.arg1 = arg1
            this.obj = obj
            replyMessenger?.send(this)
        }
    }

    override fun onLinkRemoved(obj: Link?, arg1: Int) {
        obj ?: return
        Message.obtain().run {
            what = 4099
            this.arg1 = arg1
            this.obj = obj
            replyMessenger?.send(this)
        }
    }

    override fun handleMessage(request: Message?): Boolean {
        // A null request counts as handled and gets no reply.
        request ?: return true
        Message.obtain().run {
            what = request.what
            // A reply with arg1 0 means the code was recognised. The else branch sets -1 instead.
            arg1 = 0
            when(request.what) {
                // register the messenger that receives callbacks
                1 -> {
                    replyMessenger = request.replyTo
                }

                // unregister the callback messenger
                2 -> {
                    replyMessenger = null
                }

                3 -> {
                    stopForegroundCompat()
                }

                4 -> {
                    setForegroundNotification()
                }

                // drop pending work and reset mixer and drawer
                5 -> {
                    // This also throws away any messages queued behind this reset.
                    _handler.removeCallbacksAndMessages(null)
                    messageCounter.set(0)
                    _mixer.reset()
                    _drawer.clear()
                }

                257 -> {
                    // Returning here skips the reply at the end, so a disconnected sender hears
                    // nothing back.
                    if (!connectedFlag.get()) {
                        return true
                    }
                    try {
                        // arg1 becomes the high 32 bits and arg2 the low 32 bits. Masking arg2
                        // stops its sign from filling the high half. For example, arg1 1 and arg2
                        // -1 give 0x1FFFFFFFF. If this fails, the error goes to crash reporting
                        // and a reply with arg1 0 is still sent.
                        _mixer.addLink(
                            request.arg1.toLong().shl(32).or(request.arg2.toLong().and(0xffffffffL)),
                            request.obj as Link
                        )
                    } catch (e: Exception) {
                        CrashReport.postCatchedException(Exception(decodeIndexed(byteArrayOf(), null, null, resources.getString(R.string.abc_prepend_shortcut_label).substring(0, 5).codePointAt(2) + 17).intern(), e))
                    }
                }

                258 -> {
                    if (!connectedFlag.get()) {
                        return true
                    }

                    // An arg1 of 1 pauses the mixer, and any other value unpauses it.
                    _mixer.setPaused(request.arg1 == 1)
                }

                259 -> {
                    if (!connectedFlag.get()) {
                        return true
                    }

                    // An arg1 of 1 mutes the mixer, and any other value unmutes it.
                    _mixer.setMuted(request.arg1 == 1)
                }

                513 -> {
                    if (!connectedFlag.get()) {
                        return true
                    }

                    try {
                        // The long is packed from arg1 and arg2 in the same way as in code 257.
                        _drawer.addLink(request.arg1.toLong().shl(32).or(request.arg2.toLong().and(0xffffffffL)), request.obj as Link)
                    } catch (e: Exception) {
                        CrashReport.postCatchedException(Exception(decodePairs(charArrayOf()).intern(), e))
                    }
                }

                514 -> {
                    if (!connectedFlag.get()) {
                        return true
                    }

                    // The request's obj must be a Link.
                    _drawer.removeLink(request.obj as Link)
                }

                // volume is sent as a percentage
                515 -> {
                    if (!connectedFlag.get()) {
                        return true
                    }

                    // For example, an arg1 of 75 gives 0.75f. The divisor is a float, so the
                    // result is not truncated.
                    _drawer.setVolume(request.arg1 / 100f)
                }

                else -> {
                    arg1 = -1
                    // For an unrecognised code, the reply text carries both the code and the full
                    // request.
                    obj = "${decodePairs(charArrayOf()).intern()}${request.what}${decodeIndexed(byteArrayOf(), null, null, TextUtils.getTrimmedLength("") + 127).intern()}$request"
                }
            }

            // The reply goes only to the request's own replyTo, so requests without one get no
            // answer.
            request.replyTo?.send(this)
        }
        return true
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun setForegroundNotification() {
        IKLog.d(decodePairs(charArrayOf()).intern())

        // A blank drawer user name selects a fixed text. Otherwise the name is wrapped between two
        // fixed pieces.
        val username = _drawer.userName().let { name ->
            if (name.isBlank()) {
                decodeIndexed(byteArrayOf(), null, null, packageName.codePointAt(4) + 24).intern()
            } else {
                "${decodeIndexed(byteArrayOf(), null, null, Color.green(0) + 127).intern()}$name${decodePairs(charArrayOf()).intern()}"
            }
        }

        val title = decodeIndexed(byteArrayOf(), null, null, resources.getString(R.string.srl_component_falsify).substring(0, 3).length + 124).intern()
        // Builds an ongoing notification whose tap fires pendingIntent().
        val builder = NotificationFactory.newBuilder().apply {
            setContentTitle(title)
            setContentText(username)
            setContentIntent(pendingIntent())
            setWhen(System.currentTimeMillis())
            setSmallIcon(R.drawable.ic_login_logo)
            setOngoing(true)
        }
        startForeground(7377812, builder.build())
    }

    private fun pendingIntent(): PendingIntent {
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse and update one
        // PendingIntent rather than creating new ones.
        return PendingIntent.getActivity(this,0, Navigator.createViewIntent(decodeIndexed(byteArrayOf(), null, null, resources.getString(R.string.srl_component_falsify).substring(0, 3).codePointAt(0) + 90).intern()), PendingIntent.FLAG_UPDATE_CURRENT)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun stopForegroundCompat() {
        IKLog.d(decodePairs(charArrayOf()).intern())
        // Passing true also removes the foreground notification.
        stopForeground(true)
    }
}
