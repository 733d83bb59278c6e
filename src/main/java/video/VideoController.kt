/*
 * Drives one AsyncVideoPlayer rendering into one TextureRenderView through a state machine of
 * idle, waiting, playing, paused and released states. Public play, pause and stop calls go to the
 * current PlayerState object, which starts a fresh player, resumes, pauses or releases, and then
 * assigns the next state. Every assignment to playerState fires the state-change callback. When
 * the view's surface is not yet available, startPlayer moves to the waiting state, and the surface
 * listener restarts playback once the surface appears. Player events, errors, size and rotation
 * changes come back through companion bridge functions and private handlers, which forward them to
 * the view or to the registered callbacks.
 */
package video

import o.AppContext
import o.DimensionsFunctionRef
import o.RotationFunctionRef
import o.VideoSizeFunctionRef
import o.BlockCipher
import o.CharDecoder as SeedCipher
import common.LogFormatter
import o.KeyStream
import o.PairCipher
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.AudioTrack
import android.telephony.PhoneNumberUtils
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.TextureView
import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import android.widget.ExpandableListView

import com.galleza.lovemoons.custom.TextureRenderView
import com.galleza.lovemoons.player.AsyncVideoPlayer
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.meelivevideo.VideoPlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * The inner state classes read and write these fields directly, so url, textureRenderView and
 * videoPlayer together describe what is loaded and where it renders.
 */
class VideoController {
    /**
     * Invoked by onPlayerEvent for events 6 and 16; releasePlayer clears it.
     */
    private var onNextCallback: (() -> Unit)? = null
    /**
     * Invoked when the bound surface is destroyed, before the current state is paused;
     * releasePlayer does not clear it.
     */
    var onCompleteCallback: (() -> Unit)? = null
    /**
     * Invoked from onPlayerError after the current state has been paused; releasePlayer clears it.
     */
    private var onStartCallback: (() -> Unit)? = null
    /**
     * Replaced by every startPlayer call; the previous instance is released at that point.
     */
    private var videoPlayer: AsyncVideoPlayer? = null
    /**
     * Invoked by onPlayerEvent for events 602 and 603; releasePlayer clears it.
     */
    private var onPlayCallback: (() -> Unit)? = null
    /**
     * Bound by catchPlayer; startPlayer takes its surface as the display, and releasing nulls it.
     */
    private var textureRenderView: TextureRenderView? = null
    /**
     * Each state exists once, and the is* queries compare playerState against these instances, so
     * states must be reused and never recreated.
     */
    private val playingState = PlayingState()
    private val waitingState = WaitingState()
    private val pausedState = PausedState()
    private val idleState = IdleState()
    private val releasedState = ReleasedState()
    /**
     * The setter fires onStateCallback on every assignment, even when the new state equals the old
     * one.
     */
    private var playerState: PlayerState = idleState
        set(value) {
            field = value
            onStateCallback?.invoke()
        }
    private var onPauseCallback: (() -> Unit)? = null
    private var onStateCallback: (() -> Unit)? = null
    /**
     * A blank url means nothing to play: canPlay refuses it, and play only overwrites it with a
     * non-blank id.
     */
    private var url: String = ""

    fun setOnPlayCallback(callback: (() -> Unit)?) {
        onPlayCallback = callback
    }

    fun setOnNextCallback(callback: (() -> Unit)?) {
        onNextCallback = callback
    }

    fun setOnStartCallback(callback: (() -> Unit)?) {
        onStartCallback = callback
    }

    /**
     * 播放指定地址；暂停状态下 wantMsg 为 true 时强制重新开始播放
     */
    fun play(id: String?, view: TextureRenderView?, wantMsg: Boolean = false) {
        // Only the paused state honours wantMsg; every other state gets the two-argument play and
        // ignores it.
        if (playerState == pausedState) {
            pausedState.play(id, view, wantMsg)
        } else {
            playerState.play(id, view)
        }
    }

    fun onStart(callback: () -> Unit) = setOnStartCallback(callback)

    fun onPause(callback: () -> Unit) {
        onPauseCallback = callback
    }

    fun onComplete(callback: () -> Unit) {
        onCompleteCallback = callback
    }

    /** [callback] runs whenever the player moves to another state. */
    fun onStateChanged(callback: () -> Unit) {
        onStateCallback = callback
    }

    /**
     * Waiting counts as not playing, even though WaitingState subclasses PlayingState, because
     * this compares against the one playingState instance.
     */
    fun isPlaying(): Boolean = playerState == playingState

    fun isIdle(): Boolean = playerState == idleState

    fun isPaused(): Boolean {
        return playerState == pausedState
    }

    fun pause() {
        playerState.pause()
    }

    fun stop() {
        playerState.stop()
    }

    /**
     * Unlike stop, this works the same from any state, keeps every callback, and lands in idle
     * rather than passing through released.
     */
    fun release() {
        textureRenderView?.let {
            it.surfaceTextureListener = null
            it.release()
            textureRenderView = null
        }
        videoPlayer?.run {
            // The player release is launched on Dispatchers.IO, so the caller does not wait for
            // it.
            GlobalScope.launch(Dispatchers.IO) {
                release()
            }
        }
        url = ""
        // With url reset to empty, a later play without an id cannot start until a new id is
        // given.
        playerState = idleState
    }

    /**
     * 已释放：不再响应任何操作
     */
    private inner class ReleasedState : PlayerState() {
        override fun play(id: String?, view: TextureRenderView?) {
            // An empty data array makes decodeReleasedLog return its short fallback built from the
            // other two arguments.
            IKLog.i(LogFormatter.format(decodeReleasedLog(intArrayOf(),
                    PhoneNumberUtils.isReallyDialable('0'),
                    byteArrayOf()).intern()))
        }

        override fun pause() {
            IKLog.i(LogFormatter.format(decodeReleasedLog(intArrayOf(),
                    PhoneNumberUtils.isWellFormedSmsAddress(""),
                    byteArrayOf()).intern()))
        }

        override fun stop() {
            IKLog.i(LogFormatter.format(decodeReleasedLog(intArrayOf(),
                    !URLUtil.isHttpsUrl("https://"),
                    byteArrayOf()).intern()))
        }
    }

    /**
     * 已暂停：同一地址和View时恢复播放，否则重新开始
     */
    private inner class PausedState : PlayerState() {
        override fun play(id: String?, view: TextureRenderView?) {
            // Reached through the generic PlayerState.play, so a resume is possible here and a
            // forced restart is not.
            play(id, view, false)
        }

        fun play(id: String?, view: TextureRenderView?, wantMsg: Boolean) {
            // Playback resumes only when both the address and the view match and no restart is
            // forced. For example, the same id and view with wantMsg true still goes through
            // startPlayer and builds a new player.
            if (id == url && view == textureRenderView && !wantMsg) {
                IKLog.i(LogFormatter.format(decodePausedLog(intArrayOf(),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 32).intern()))
                // resumePlayer can also return waitingState when the surface is gone, or idleState
                // when canPlay fails.
                playerState = resumePlayer()
                return
            }
            // A null view keeps the current binding, and a blank id keeps the current url, so
            // play(null, null) simply restarts what is loaded.
            if (view != null) {
                catchPlayer(view)
            }
            if (!id.isNullOrBlank()) {
                url = id
            }
            IKLog.i(LogFormatter.format(decodePausedLog(intArrayOf(), 35 - Color.blue(0)).intern()))
            playerState = startPlayer()
        }

        override fun pause() {
            IKLog.i(LogFormatter.format(decodePausedLog(intArrayOf(), -16777189 - Color.rgb(0, 0, 0)).intern()))
        }

        override fun stop() {
            IKLog.i(LogFormatter.format(decodePausedLog(intArrayOf(),
                    27 - android.os.Process.getElapsedCpuTime().compareTo(0L)).intern()))
            // releasePlayer briefly sets releasedState, which this assignment then overrides.
            releasePlayer()
            playerState = idleState
        }
    }

    /**
     * 播放中
     */
    private open inner class PlayingState : PlayerState() {
        override fun play(id: String?, view: TextureRenderView?) {
            // A blank id is ignored completely, even if a new view is passed.
            if (id.isNullOrBlank()) {
                return
            }
            // A repeat play with the same url and view does nothing. A new url, or a different
            // view with the same url, rebuilds the player. A null view never equals a bound one,
            // so it also restarts on the old view.
            if (id != url || textureRenderView != view) {
                if (view != null) {
                    catchPlayer(view)
                }
                url = id
                IKLog.i(LogFormatter.format(decodePlayingLog(charArrayOf()).intern()))
                playerState = startPlayer()
            }
        }

        override fun pause() {
            IKLog.i(LogFormatter.format(decodePlayingLog(charArrayOf()).intern()))
            // The player is paused before the state changes, and the callback runs last, so it
            // sees isPaused() return true.
            pausePlayer()
            playerState = pausedState
            onPauseCallback?.invoke()
        }

        override fun stop() {
            IKLog.i(LogFormatter.format(decodePlayingLog(charArrayOf()).intern()))
            releasePlayer()
            playerState = idleState
        }
    }

    abstract inner class PlayerState {
        /**
         * The defaults let the surface listener call waitingState.play() to retry with the stored
         * url and view.
         */
        abstract fun play(id: String? = null, view: TextureRenderView? = null)

        abstract fun pause()

        abstract fun stop()

        /**
         * 创建播放器并开始播放；渲染View不可用时进入等待状态
         */
        protected fun startPlayer(): PlayerState {
            // With no url or no bound view, no player is created and the controller stays idle.
            if (!canPlay()) {
                return idleState
            }
            val view = textureRenderView
            // The surface must already be available, because it is passed to setDisplay below.
            if (view != null && view.isAvailable) {
                // The old player's listeners are detached before its release so that late
                // callbacks cannot reach this controller. This release runs on the calling thread,
                // unlike the one in releasePlayer.
                videoPlayer?.let {
                    it.setVideoRotationChangedEventListener(null)
                    it.setVideoSizeChangedListener(null)
                    it.setEventListener(null)
                    it.ijkMediaPlayer?.setOnErrorListener(null)
                    it.release()
                }
                videoPlayer = AsyncVideoPlayer.create(AppContext.getApplication()).apply {
                    val rotation = RotationFunctionRef(this@VideoController)
                    val size = DimensionsFunctionRef(this@VideoController)
                    val event = VideoSizeFunctionRef(this@VideoController)
                    // The listeners route through the o function-reference objects into the
                    // companion bridges, and from there into onVideoRotationChanged,
                    // onVideoSizeChanged and onPlayerEvent.
                    setVideoRotationChangedEventListener { rotation.invoke(it) }
                    setVideoSizeChangedListener { width, height -> size.invoke(width, height) }
                    setEventListener { event.invoke(it) }
                    // With looping on, the end of a clip does not stop playback; moving on relies
                    // on the events handled in onPlayerEvent.
                    setLoopPlay(true)
                    ijkMediaPlayer.setOnErrorListener(this@VideoController::onPlayerError)
                    // 50 MB
                    setPlayerCachePreload(VideoCache.getCacheDir(), 52428800)
                    setStreamType(VideoPlayer.PlayerStreamType.PLAYER_STREAM_TYPE_VOD)
                    // The url is read at start time, so later changes to the field do not affect
                    // this player.
                    setStreamUrl(this@VideoController.url, false)
                    // The local view checked just above is this same field, so it is non-null
                    // here.
                    setDisplay(textureRenderView!!.surface)
                    start()
                    // Cached playback is requested only while PlayerConfig has not disabled the
                    // cache.
                    if (!PlayerConfig.getInstance().isCacheDisabled) {
                        playCache(VideoCache.getCacheKey(this@VideoController.url), this@VideoController.url)
                    }
                }
                return playingState
            }
            IKLog.i(LogFormatter.format(decodeStateLog(1270461772
                    - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                    charArrayOf(),
                    ExpandableListView.getPackedPositionType(0L).toChar(),
                    charArrayOf(),
                    charArrayOf()).intern()))
            // The surface listener later calls waitingState.play() to finish the start.
            return waitingState
        }

        /**
         * 恢复已有播放器
         */
        protected fun resumePlayer(): PlayerState {
            // Resume needs the same conditions as a start, and additionally an available surface.
            if (canPlay()) {
                val view = textureRenderView
                if (view == null || !view.isAvailable) {
                    IKLog.i(LogFormatter.format(decodeStateLog(1270461772
                            - (ViewConfiguration.getScrollBarSize() shr 8),
                            charArrayOf(),
                            (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                            charArrayOf(),
                            charArrayOf()).intern()))
                    return waitingState
                }
                // A missing player is only logged; the ?. call below skips the resume, and
                // playingState is still returned.
                if (videoPlayer == null) {
                    IKLog.i(LogFormatter.format(decodeStateLog(Color.red(0),
                            charArrayOf(),
                            (ExpandableListView.getPackedPositionGroup(0L) + 9369).toChar(),
                            charArrayOf(),
                            charArrayOf()).intern()))
                }
                videoPlayer?.resume()
                return playingState
            }
            return idleState
        }

        protected fun pausePlayer() {
            // As in resume, a missing player is only logged, and the pause is skipped.
            if (videoPlayer == null) {
                IKLog.i(LogFormatter.format(decodeStateLog(Color.blue(0),
                        charArrayOf(),
                        (AndroidCharacter.getEastAsianWidth('0') + 9124).toChar(),
                        charArrayOf(),
                        charArrayOf()).intern()))
            }
            videoPlayer?.pause()
        }

        /**
         * 解绑View、异步释放播放器并清空回调
         */
        protected fun releasePlayer() {
            if (videoPlayer == null) {
                IKLog.i(LogFormatter.format(decodeStateLog(630296350
                        - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        charArrayOf(),
                        (43063 - KeyEvent.getDeadChar(0, 0)).toChar(),
                        charArrayOf(),
                        charArrayOf()).intern()))
            }
            textureRenderView?.let {
                it.surfaceTextureListener = null
                it.release()
                textureRenderView = null
            }
            videoPlayer?.let { player ->
                GlobalScope.launch(Dispatchers.IO) {
                    player.release()
                }
            }
            // Only the play, start and next callbacks are cleared; the pause, complete and
            // state-change callbacks survive a stop.
            setOnPlayCallback(null)
            setOnStartCallback(null)
            setOnNextCallback(null)
            playerState = releasedState
        }

        /**
         * Surface availability is not checked here; startPlayer and resumePlayer test it
         * themselves.
         */
        private fun canPlay(): Boolean {
            if (url.isBlank()) {
                return false
            }
            if (textureRenderView == null) {
                return false
            }
            return true
        }
    }

    /**
     * 初始状态
     */
    private inner class IdleState : PlayerState() {
        /**
         * After release the url is empty, so play(null, view) binds the view, canPlay fails, and
         * the controller stays idle.
         */
        override fun play(id: String?, view: TextureRenderView?) {
            if (!id.isNullOrBlank()) {
                url = id
            }
            if (view != null) {
                catchPlayer(view)
            }
            playerState = startPlayer()
        }

        /**
         * Pause and stop while idle only log through decodeIdleLog.
         */
        override fun pause() {
            IKLog.i(LogFormatter.format(decodeIdleLog((ViewConfiguration.getKeyRepeatTimeout() shr 16).toByte(),
                    1046472561 - ExpandableListView.getPackedPositionType(0L),
                    (-104 - TextUtils.getOffsetAfter("", 0)).toShort(),
                    -1780585986 - View.resolveSizeAndState(0, 0, 0),
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6) - 74).intern()))
        }

        override fun stop() {
            IKLog.i(LogFormatter.format(decodeIdleLog((ViewConfiguration.getMinimumFlingVelocity() shr 16).toByte(),
                    AudioTrack.getMaxVolume().compareTo(0.0f) + 1046472586,
                    (72 - Color.alpha(0)).toShort(),
                    -1780585986 - KeyEvent.normalizeMetaState(0),
                    -73 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).intern()))
        }
    }

    /**
     * 等待渲染View可用
     */
    private inner class WaitingState : PlayingState() {
        override fun play(id: String?, view: TextureRenderView?) {
            if (!id.isNullOrBlank()) {
                url = id
            }
            if (view != null) {
                catchPlayer(view)
            }
            playerState = startPlayer()
        }
    }

    /**
     * 播放出错时处理
     */
    private fun onPlayerError(player: IMediaPlayer, wt: Int, he: Int): Boolean {
        // 暂停当前状态
        playerState.pause()
        // When the controller was playing, the pause above has already moved it to paused, so this
        // callback observes that. Returning true reports the error to the player as handled.
        onStartCallback?.invoke()
        return true
    }

    private fun onPlayerEvent(event: Int) {
        // The raw event number is appended to the decoded prefix in the log line.
        IKLog.i(LogFormatter.format(decodeLog(charArrayOf()).intern() + event))
        when (event) {
            // Only these four event codes trigger callbacks; every other code is only logged.
            6, 16 -> onNextCallback?.invoke()
            602, 603 -> onPlayCallback?.invoke()
        }
    }

    /**
     * Registered in init as VideoPlayer's cache download listener; it only logs the message and
     * info.
     */
    private fun logCacheInfo(msg: String, info: String) {
        IKLog.i(LogFormatter.format(decodeLog(charArrayOf()).intern() + msg + decodeLog(charArrayOf()).intern() + info))
    }

    /**
     * 绑定渲染View，替换旧的View
     */
    private fun catchPlayer(textureView: TextureRenderView) {
        // The previous view is detached and released before the new one receives the listener,
        // even when the caller passes that same view again.
        textureRenderView?.let { it.surfaceTextureListener = null;it.release() }
        // This listener is what lets the waiting state resume once the surface becomes available.
        textureView.surfaceTextureListener = surfaceListener
        textureRenderView = textureView
    }

    /**
     * 视频尺寸变化
     */
    private fun onVideoSizeChanged(width: Int, height: Int) {
        // Size and rotation updates are dropped when no view is bound.
        textureRenderView?.setVideoSize(width, height)
    }

    /**
     * 旋转方向
     */
    private fun onVideoRotationChanged(degree: Int) {
        textureRenderView?.setVideoRotation(degree)
    }

    /**
     * 播放渲染可用时处理
     */
    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        // A restart happens only when the controller is waiting and still holds a url; a surface
        // arriving in any other state is only logged.
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, wt: Int, he: Int) {
            IKLog.i(LogFormatter.format(decodeSurfaceLog(charArrayOf()).intern() + (playerState == waitingState)
                    + decodeSurfaceLog(charArrayOf()).intern() + !url.isBlank()))
            if (playerState == waitingState && url.isNotBlank()) {
                // Null id and view keep the stored url and binding and skip catchPlayer, so
                // startPlayer now runs against the available surface.
                waitingState.play()
            }
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            IKLog.i(decodeSurfaceLog(charArrayOf()).intern())
            // The complete callback runs before the pause, so it still sees the pre-pause state.
            onCompleteCallback?.invoke()
            // Surface 被销毁时暂停当前状态
            playerState.pause()
            // Returning true tells TextureView to release the SurfaceTexture itself.
            return true
        }

        // Size changes of the surface are ignored; video size comes from the player listener
        // instead.
        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, p1: Int, p2: Int) {
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }

    init {
        // Each construction passes this instance's logCacheInfo to VideoPlayer's static setter.
        VideoPlayer.setCacheDownloadInfoListener(this::logCacheInfo)
    }

    /**
     * 日志文本解密
     */
    internal companion object {
        /** The player's listeners reach the controller through these (o.DimensionsFunctionRef and its kin). */
        fun onDimensions(controller: VideoController, width: Int, height: Int) = controller.onVideoSizeChanged(width, height)

        /**
         * These bridges let the listener objects in package o call the controller's private
         * handlers.
         */
        fun onRotation(controller: VideoController, degree: Int) = controller.onVideoRotationChanged(degree)

        /**
         * This forwards player event codes to onPlayerEvent.
         */
        fun onVideoSize(controller: VideoController, event: Int) = controller.onPlayerEvent(event)

        /**
         * The constants and tables below feed only the decode functions in this companion.
         */
        const val LOG_KEY = -4688860978998837708L
        const val SURFACE_KEY_0 = '\u1514'
        const val SURFACE_KEY_1 = '\ue120'
        const val SURFACE_KEY_2 = '\u8bb1'
        const val SURFACE_KEY_3 = '\u13eb'
        const val PLAYING_KEY = 7172124533568539303L
        /**
         * decodeReleasedLog copies its characters out of this table, starting at data[0].
         */
        val RELEASED_TABLE = CharArray(0)
        val PAUSED_KEY = IntArray(0)
        const val STATE_KEY = -8649705888888510642L
        const val STATE_MASK = 0
        const val STATE_CHAR_MASK = '\u0000'
        const val IDLE_CHAR_BASE = 1780586083
        const val IDLE_LENGTH_BASE = 73
        const val IDLE_INDEX_BASE = -1046472561
        val IDLE_BYTES: ByteArray? = ByteArray(0)
        val IDLE_SHORTS: ShortArray? = null

        /**
         * The first four decoded characters act as the key for the rest, and only the characters
         * after them are returned. For example, index 5 is XORed with chars[1] and with one times
         * LOG_KEY, truncated to 16 bits. Fewer than four decoded characters makes the String
         * constructor throw.
         */
        fun decodeLog(data: CharArray): String {
            val chars = SeedCipher.decode(LOG_KEY, data)
            for (i in 4 until chars.size) {
                chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong()
                        xor ((i - 4).toLong() * LOG_KEY)).toInt().toChar()
            }
            return String(chars, 4, chars.size - 4)
        }

        fun decodeSurfaceLog(data: CharArray): String {
            // the table is empty in this tree: a string made from the arguments (here the keys) stands in for the text
            if (data.isEmpty()) return String(charArrayOf(SURFACE_KEY_0, SURFACE_KEY_1))
            // Input is processed two characters at a time, so its length must be even, or data[i +
            // 1] is read past the end.
            val out = CharArray(data.size)
            val pair = CharArray(2)
            var i = 0
            while (i < data.size) {
                pair[0] = data[i]
                pair[1] = data[i + 1]
                PairCipher.decode(pair, SURFACE_KEY_0, SURFACE_KEY_1, SURFACE_KEY_2, SURFACE_KEY_3)
                out[i] = pair[0]
                out[i + 1] = pair[1]
                i += 2
            }
            // 首字符为长度
            return String(out, 1, out[0].code)
        }

        fun decodePlayingLog(data: CharArray): String {
            // With no data, the key rendered in base 36 is returned.
            if (data.isEmpty()) return PLAYING_KEY.toString(36)
            // The first character is a seed: each later character is XORed with its index times
            // the seed and with PLAYING_KEY, truncated to 16 bits, so the output is one character
            // shorter than the input.
            val seed = data[0]
            val out = CharArray(data.size - 1)
            for (i in 1 until data.size) {
                out[i - 1] = (data[i].code.toLong() xor (i * seed.code).toLong() xor PLAYING_KEY).toInt().toChar()
            }
            return String(out)
        }

        fun decodeReleasedLog(data: IntArray, reverse: Boolean, flags: ByteArray?): String {
            // With no data, the result is the reverse flag followed by the flag array's size, or
            // the text null.
            if (data.isEmpty()) return reverse.toString() + flags?.size
            // data must hold at least four values: start, length, shift and rotation.
            val start = data[0]
            val length = data[1]
            val shift = data[2]
            val rotation = data[3]
            var chars = CharArray(length)
            System.arraycopy(RELEASED_TABLE, start, chars, 0, length)
            if (flags != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                // Each character is rebuilt as twice its stored value minus the previous output
                // character, plus one where the flag byte is 1.
                for (k in 0 until length) {
                    decoded[k] = if (flags[k].toInt() != 1) {
                        ((chars[k].code shl 1) - previous.code).toChar()
                    } else {
                        ((chars[k].code shl 1) + 1 - previous.code).toChar()
                    }
                    previous = decoded[k]
                }
                chars = decoded
            }
            // This rotates left by rotation: for length 5 and rotation 2, "abcde" becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (k in 0 until length) {
                    reversed[k] = chars[length - k - 1]
                }
                chars = reversed
            }
            // The shift is subtracted last, after the rotation and reversal.
            if (shift > 0) {
                for (k in 0 until length) {
                    chars[k] = (chars[k].code - data[2]).toChar()
                }
            }
            return String(chars)
        }

        fun decodePausedLog(data: IntArray, length: Int): String {
            // With no data, the requested length is returned as text.
            if (data.isEmpty()) return length.toString()
            val block = CharArray(4)
            val out = CharArray(data.size shl 1)
            // The key is cloned, so processing does not alter PAUSED_KEY.
            val key = PAUSED_KEY.clone()
            var i = 0
            while (i < data.size) {
                // Each int splits into its high and low 16 bits, so 0x00410042 gives 0x0041 then
                // 0x0042. Two ints form one four-character block, which is why data needs an even
                // size.
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                BlockCipher.process(block, key, false)
                val j = i shl 1
                out[j] = block[0]
                out[j + 1] = block[1]
                out[j + 2] = block[2]
                out[j + 3] = block[3]
                i += 2
            }
            // Output is cut to length characters, so padding at the end of the last block is
            // dropped.
            return String(out, 0, length)
        }

        fun decodeStateLog(offset: Int, data: CharArray, seed: Char, key: CharArray, state: CharArray): String {
            // An empty state array returns offset in base 36 followed by the seed's code.
            if (state.isEmpty()) return offset.toString(36) + seed.code
            val mixed = state.clone()
            val keyCopy = key.clone()
            // The state is seeded by XORing its first char with seed, and the key copy's third
            // char is shifted by the low 16 bits of offset, so key needs at least three chars and
            // state at least four.
            mixed[0] = (seed.code xor mixed[0].code).toChar()
            keyCopy[2] = (keyCopy[2].code + offset.toChar().code).toChar()
            val length = data.size
            val out = CharArray(length)
            for (i in 0 until length) {
                KeyStream.advance(mixed, keyCopy, i)
                // Each output char is the input XORed with a state char that moves with i and with
                // the constant masks; the toChar() call keeps only the low 16 bits.
                out[i] = (data[i].code.toLong() xor mixed[(i + 3) % 4].code.toLong() xor STATE_KEY
                        xor STATE_MASK.toLong() xor STATE_CHAR_MASK.code.toLong()).toInt().toChar()
            }
            return String(out)
        }

        fun decodeIdleLog(mask: Byte, index: Int, shift: Short, first: Int, lengthOffset: Int): String {
            // This is true when IDLE_BYTES is null as well as when it is empty, since null !=
            // false.
            if (IDLE_BYTES?.isEmpty() != false) return "$index.$shift.$lengthOffset"
            val builder = StringBuilder()
            // For example, lengthOffset -70 gives length 3, while lengthOffset -74 gives -1, which
            // means the length is read from the table.
            var length = lengthOffset + IDLE_LENGTH_BASE
            // 长度为 -1 时从表中读取
            val lengthStored = length == -1
            if (lengthStored) {
                length = if (IDLE_BYTES != null) {
                    (IDLE_BYTES[IDLE_INDEX_BASE + index] + IDLE_LENGTH_BASE).toByte().toInt()
                } else {
                    (IDLE_SHORTS!![IDLE_INDEX_BASE + index] + IDLE_LENGTH_BASE).toShort().toInt()
                }
            }
            if (length > 0) {
                // The table is read backwards from this position. When the length came from the
                // table, the start moves one entry further so that the length entry itself is
                // skipped.
                var position = index + length - 2 + IDLE_INDEX_BASE + (if (lengthStored) 1 else 0)
                var c = (first + IDLE_CHAR_BASE).toChar()
                builder.append(c)
                for (k in 1 until length) {
                    val value = if (IDLE_BYTES != null) {
                        (IDLE_BYTES[position] + shift).toByte().toInt()
                    } else {
                        (IDLE_SHORTS!![position] + shift).toShort().toInt()
                    }
                    position--
                    c = (c.code + (value xor mask.toInt())).toChar()
                    builder.append(c)
                }
            }
            // A non-positive length yields an empty string.
            return builder.toString()
        }
    }
}
