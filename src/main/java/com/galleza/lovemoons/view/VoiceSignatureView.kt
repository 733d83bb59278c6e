/*
 * A ConstraintLayout that shows one user's voice signature: a record prompt, the clip duration, a
 * like count with an icon, and a play/stop status button. setUserUid resets the view to a hidden
 * record state, and setLikeAndSignature later fills in the data and shows it, so the uid must be
 * set first because both methods compare it with the session uid. The two bean setters keep the
 * last bound beans and skip work when given equal ones. Playback goes through the shared lazy
 * player, driven by bean changes, taps routed through the companion helpers, and the lifecycle
 * callbacks.
 */
package com.galleza.lovemoons.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.galleza.lovemoons.R
import com.galleza.lovemoons.http.UserLikeBean
import com.galleza.lovemoons.http.UserSignatureBean
import com.quavatro.ingkee.logger.IKLog
import android.text.style.ImageSpan as IconSpan
import common.LogFormatter
import common.OnViewLifecycleEvent
import common.UserManager as UserSession
import common.ViewLifecycleObserver
import app.ViewUtils
import common.VoicePlayer
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VoiceSignatureView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), ViewLifecycleObserver {

    /**
     * Compared with the session uid to choose between the own-profile layout and the layout for
     * other users; it starts at 0.
     */
    var uid: Int = 0
    private var signatureBean: UserSignatureBean? = null
    private var packageBean: UserLikeBean? = null
    /**
     * Passed to player.play by setSignatureBean and togglePlay, while the resume handler passes
     * false directly.
     */
    private var playing: Boolean = false

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this inflation
     * runs before the findViewById fields below and they find the inflated children.
     */
    init {
        View.inflate(context, R.layout.view_voice_signature, this)
        setBackgroundResource(R.drawable.shape_voice_signature)
    }

    private val statusView = findViewById<ImageView>(R.id.status)
    private val recordView = findViewById<TextView>(R.id.record)
    private val durationView = findViewById<TextView>(R.id.duration)
    private val likesView = findViewById<TextView>(R.id.likes)
    /**
     * Set to RESUMED on resume, CREATED on pause and DESTROYED on detach.
     */
    private var lifecycleState = Lifecycle.State.INITIALIZED

    /**
     * Created on first access, so a view that is never bound or resumed does not build a player.
     */
    internal val player by lazy(VoiceSignatureViewPlayer(this))

    /**
     * 设置用户uid
     */
    fun setUserUid(uid: Int) {
        this.uid = uid
        // The whole view stays GONE until setLikeAndSignature makes it visible.
        this.visibility = View.GONE
        recordView.visibility = View.VISIBLE
        statusView.visibility = View.VISIBLE
        statusView.setImageResource(R.drawable.ic_voice_signature_record)
        statusView.isSelected = false
        durationView.visibility = View.GONE
        likesView.visibility = View.GONE
        isEnabled = false
        // The session's own uid gets an 85dp width and a click listener that does nothing. Any
        // other uid gets 103dp and the empty-signature listener.
        when (uid) {
            UserSession.getInstance().getUid() -> {
                // Reads layoutParams directly, so the view must already have layout params when
                // this is called.
                layoutParams.width = ViewUtils.dp2px(85)
                recordView.text = decodeDelta(
                    (109 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte(),
                    -763575485 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    (81 - (Process.myTid() shr 22)).toShort(),
                    ExpandableListView.getPackedPositionChild(0L) - 194691599,
                    -32028 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                ).intern()
                // Setting a listener, even an empty one, makes the view clickable, so taps are
                // consumed here.
                setOnClickListener { }
            }
            else -> {
                layoutParams.width = ViewUtils.dp2px(103)
                recordView.text = decodeXor(
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 56,
                    Gravity.getAbsoluteGravity(0, 0) + 4,
                    (1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toChar()
                ).intern()
                setOnClickListener(VoiceSignatureEmptyClickListener())
            }
        }
    }

    /**
     * 设置点赞和语音签名
     */
    fun setLikeAndSignature(like: UserLikeBean, signature: UserSignatureBean) {
        // Both setters hide the record prompt and show the duration and likes. They skip all of
        // this when the bean equals the stored one.
        setLikeBean(like)
        setSignatureBean(signature)
        this.visibility = View.VISIBLE
        // Other users' views shrink from the 103dp set in setUserUid to 85dp once data is present.
        if (uid != UserSession.getInstance().getUid()) {
            layoutParams.width = ViewUtils.dp2px(85)
        }

        if (uid == UserSession.getInstance().getUid()) {
            setOnClickListener(null)
        }
    }

    /**
     * 点赞状态和次数
     */
    private fun setLikeBean(likeBean: UserLikeBean) {
        // Returning on an equal bean avoids rebuilding the span and replacing the click listeners.
        if (this.packageBean == likeBean) return
        this.packageBean = likeBean
        // Only a status of 1 selects the liked icon; any other value shows the dislike icon.
        val fl = likeBean.status == 1
        val total32 = likeBean.total
        val total = ViewUtils.formatCount(total32)
        val builder = SpannableStringBuilder()
        val drawable = IconSpan(context, if (fl) R.drawable.ic_voice_signature_like else R.drawable.ic_voice_signature_dislike)
        // The ImageSpan covers the appended placeholder text, so the icon is drawn in its place,
        // followed by a space and the formatted total.
        builder.append(
            decodeXor(
                7 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                2 - TextUtils.getCapsMode("", 0, 0),
                (SystemClock.elapsedRealtime().compareTo(0L) - 1).toChar()
            ).intern(), drawable, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
            .append(" $total")
        likesView.text = builder
        likesView.visibility = View.VISIBLE
        // The listener receives the current liked flag and bean; updateLike is its way to push the
        // changed bean back.
        likesView.setOnClickListener(VoiceSignatureViewUrlClickListener(this, fl, likeBean))
        durationView.visibility = View.VISIBLE
        durationView.setOnClickListener(SignatureClickListener(this))
        recordView.visibility = View.GONE
    }

    /** The likes after a like (VoiceSignatureViewUrlClickListener). */
    fun updateLike(likeBean: UserLikeBean) = setLikeBean(likeBean)

    /**
     *设置录音文件播放时长&本地的播放状态
     */
    @SuppressLint("")
    private fun setSignatureBean(bean: UserSignatureBean) {
        if (this.signatureBean == bean) return
        this.signatureBean = bean
        // The duration is rounded to the nearest whole number before the suffix is added, for
        // example 4.6 gives 5 and 4.4 gives 4.
        durationView.text = "${bean.duration.roundToInt()}" + decodeXor(
            32 - View.MeasureSpec.getMode(0),
            ExpandableListView.getPackedPositionType(0L) + 2,
            TextUtils.getOffsetBefore("", 0).toChar()
        ).intern()
        statusView.setImageResource(R.drawable.selector_voice_signature_status)
        // For the same URL, playback starts only if it is not already running. For a new URL, the
        // current clip is paused, the source is swapped and playback starts.
        if (player.getDataSource() == bean.url) {
            if (!player.isPlaying()) {
                player.play(playing)
            }
        } else {
            if (player.isPlaying()) {
                player.pause()
            }
            player.setDataSource(bean.url)
            player.play(playing)
        }
        // Marked selected whatever the player state is; the selector drawable set above shows this
        // state.
        statusView.isSelected = true
        statusView.setOnClickListener(VoiceSignaturePlayClickListener(this, bean))
    }

    /**
     *player 逻辑随生命周期变化改变
     */
    @OnViewLifecycleEvent(event = Lifecycle.Event.ON_RESUME)
    fun onViewResume() {
        lifecycleState = Lifecycle.State.RESUMED
        // Nothing happens on resume until a signature has been bound. The source is set again
        // before playing.
        signatureBean?.let {
            player.setDataSource(it.url)
            player.play(false)
            statusView.isSelected = true
        }
    }

    @OnViewLifecycleEvent(event = Lifecycle.Event.ON_PAUSE)
    fun onViewPause() {
        lifecycleState = Lifecycle.State.CREATED
        // The pause runs on an IO thread in GlobalScope, so it can finish after this method
        // returns, while the icon is deselected at once on the calling thread.
        GlobalScope.launch(Dispatchers.IO) {
            if (player.isPlaying()) {
                player.pause()
            }
        }
        statusView.isSelected = false
    }

    /**
     *Finally let the page finish the playback
     */
    override fun onDetachedFromWindow() {
        IKLog.d(
            LogFormatter.format(
                decodeDelta(
                    (-13 - TypedValue.complexToFloat(0).compareTo(0f)).toByte(),
                    ExpandableListView.getPackedPositionType(0L) - 763575543,
                    (-54 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)).toShort(),
                    -194715886 - SystemClock.uptimeMillis().compareTo(0L),
                    View.resolveSize(0, 0) - 32028
                ).intern()
            )
        )
        // The cleanup work is launched in GlobalScope after super returns, so it is not cancelled
        // by the detach and can outlive the view.
        lifecycleState = Lifecycle.State.DESTROYED
        super.onDetachedFromWindow()
        GlobalScope.launch(Dispatchers.IO) {
            onDetachedFromWindowWork()
        }
    }

    /**
     * 点击播放/暂停
     */
    private fun togglePlay(url: String) {
        // A tap while playing stops the player, unlike setSignatureBean, which pauses it.
        // Otherwise the same switch-or-resume logic as setSignatureBean runs.
        if (player.isPlaying()) {
            player.stop()
            statusView.isSelected = false
        } else {
            if (player.getDataSource() == url) {
                if (!player.isPlaying()) {
                    player.play(playing)
                }
            } else {
                if (player.isPlaying()) {
                    player.stop()
                }
                player.setDataSource(url)
                player.play(playing)
            }
            statusView.isSelected = true
        }
    }

    /**
     * Exposes the private status view and toggle to the listener classes without making those
     * members public.
     */
    companion object {
        /** The play/stop button (SignatureClickCoroutine taps it when the duration is tapped). */
        fun getTargetView(view: VoiceSignatureView): View = view.statusView

        /** Plays or stops [url] (VoiceSignaturePlayClickListener). */
        fun playSignature(view: VoiceSignatureView, url: String) = view.togglePlay(url)

        // tables and keys used by the string decode helpers below
        private const val XOR_KEY = 6629230550776260741L
        /**
         * DELTA_BASE and DELTA_OFFSET are added to table offsets and lengths in decodeDelta, and
         * CHAR_BASE is added to its first character.
         */
        private const val DELTA_BASE = 763575565
        private const val DELTA_OFFSET = 32027
        private const val CHAR_BASE = 194716005
        /**
         * While these tables are empty or null, both decoders take their early return and give
         * their arguments joined with dots.
         */
        private val xorChars = charArrayOf()
        private val deltaBytes: ByteArray? = null
        private val deltaShorts = shortArrayOf()

        // each char is xor-ed with its position times the key and with the given char
        private fun decodeXor(offset: Int, length: Int, key: Char): String {
            if (xorChars.isEmpty()) return "$offset.$length.${key.code}" // the table is not in the tree
            // Each output char is the table char xor (index times XOR_KEY) xor key. The Long
            // product wraps on overflow, toInt keeps its low 32 bits and toChar keeps its low 16
            // bits. At index 0 only the key xor applies.
            val chars = CharArray(length)
            for (index in 0 until length) {
                chars[index] = (xorChars[offset + index].code.toLong() xor (index * XOR_KEY) xor key.code.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }

        // each char is the previous one plus a table delta; a length of -1 reads the length from the table
        private fun decodeDelta(mask: Byte, offset: Int, delta: Short, first: Int, length: Int): String {
            if (deltaBytes == null && deltaShorts.isEmpty()) return "$mask.$offset.$delta.$first.$length" // no table here
            val builder = StringBuilder()
            // The count is -1 only when length is -32028. In that case the real count is read from
            // the table at the offset.
            var count = length + DELTA_OFFSET
            val fromTable = count == -1
            if (fromTable) {
                // The byte table is used whenever it is present, and the short table only when it
                // is null.
                count = if (deltaBytes != null) {
                    (deltaBytes[DELTA_BASE + offset] + DELTA_OFFSET).toByte().toInt()
                } else {
                    (deltaShorts[DELTA_BASE + offset] + DELTA_OFFSET).toShort().toInt()
                }
            }
            // A count of zero or less returns an empty string.
            if (count > 0) {
                // Reading starts at the last entry and moves backward. When the count came from
                // the table, the +1 shifts the start so the reads do not land on that count entry.
                var index = offset + count - 2 + DELTA_BASE + if (fromTable) 1 else 0
                // The first char is first plus CHAR_BASE, kept to its low 16 bits.
                var c = (first + CHAR_BASE).toChar()
                builder.append(c)
                for (i in 1 until count) {
                    val step: Short = if (deltaBytes != null) {
                        (deltaBytes[index] + delta).toByte().toShort()
                    } else {
                        (deltaShorts[index] + delta).toShort()
                    }
                    index--
                    c = (c.code + (step.toInt() xor mask.toInt())).toChar()
                    builder.append(c)
                }
            }
            return builder.toString()
        }
    }
}
