/*
 * Layers a video surface, an optional image and a separate audio track behind a script screen.
 * setup is the entry point: it shows or hides the image, starts video through VideoController on a
 * lazily added TextureRenderView, and starts audio through VoicePlayer. The controller's play,
 * complete and next callbacks toggle the image's visibility, and findCachedView memoizes the child
 * lookups that all of these share. stop releases both players, while detaching from the window
 * only stops them.
 */
package com.galleza.lovemoons.voice.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.galleza.lovemoons.R
import com.galleza.lovemoons.custom.TextureRenderView
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.quavatro.ingkee.logger.IKLog
import o.CipherUtil
import common.VoicePlayer
import video.VideoController

class ScriptBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created on the first play call and kept afterwards; nothing here removes it from the layout.
     */
    private var renderView: TextureRenderView? = null
    private val controller = VideoController()
    private val player = VoicePlayer()

    init {
        inflate(context, R.layout.script_background_view, this)

        // Posting defers each visibility change to the view's UI thread queue, so it runs there
        // whatever thread fires the callback; playback shows the image, while completion and next
        // hide it with INVISIBLE, which keeps its layout space.
        controller.setOnPlayCallback {
            findCachedView(R.id.script_image)?.post {
                findCachedView(R.id.script_image)?.visibility = VISIBLE
            }
        }
        controller.onCompleteCallback = {
            findCachedView(R.id.script_image)?.post {
                findCachedView(R.id.script_image)?.visibility = INVISIBLE
            }
        }

        controller.setOnNextCallback {
            findCachedView(R.id.script_image)?.post {
                findCachedView(R.id.script_image)?.visibility = INVISIBLE
            }
        }
    }

    /**
     * Each blank argument turns its part off instead of leaving old content, e.g. setup("",
     * "a.mp3", "") makes the image GONE, releases the controller and starts a.mp3.
     */
    fun setup(video: String, audio: String, image: String) {
        if (image.isBlank()) {
            findCachedView(R.id.script_image)!!.visibility = View.GONE
        } else {
            showImage(image)
        }

        if (video.isNotBlank()) {
            play(video)
        } else {
            controller.release()
        }

        if (audio.isNotBlank()) {
            setSource(audio)
        } else {
            player.stop()
        }
    }

    fun stop() {
        controller.release()
        player.stop()
    }

    /**
     * Stops rather than releases the controller, unlike stop(), and leaves the render view
     * attached.
     */
    private fun releaseRenderView() {
        controller.stop()
        player.stop()
    }

    override fun onDetachedFromWindow() {
        releaseRenderView()
        super.onDetachedFromWindow()
    }

    private fun ensureRenderView() {
        if (renderView != null) return
        renderView = TextureRenderView(context).also {
            // Index 0 puts the surface beneath the inflated children, so it is drawn first and the
            // image stays on top.
            addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            })
        }
    }

    /**
     * The lock keeps the check in ensureRenderView and the add atomic, so two concurrent calls
     * cannot add two surfaces.
     */
    fun play(url: String): Unit = synchronized(this) {
        ensureRenderView()
        controller.play(url, renderView)
    }

    /** Plays the accompaniment again from its start (the creator's replay of the take over it). */
    fun reset() {
        player.stop()
        player.play(true)
    }

    fun getPlayer(): VoicePlayer {
        return player
    }

    private object ErrorLogger {
        private val table = charArrayOf()
        private val tableKey = '\u0005'

        /**
         * Builds a message with decodeWithKey and writes it to the debug log.
         */
        fun onError() {
            IKLog.d(
                decodeWithKey(
                    charArrayOf(), (MotionEvent.axisFromString("") + 42).toByte(),
                    KeyEvent.getModifierMetaStateMask().toByte() + 31
                ).intern()
            )
        }

        // Decodes an obfuscated string pairwise through a substitution table.
        private fun decodeWithKey(data: CharArray, shift: Byte, length: Int): String {
            val cc = CharArray(length)
            var n = length

            // An odd length leaves the last character unpaired, so it is only shifted down by
            // shift and the loop then covers the even prefix.
            if (n % 2 != 0) {
                n--
                cc[n] = (data[n].code - shift).toChar()
            }

            if (n > 1) {

                for (i in 0 until n step 2) {

                    val a1 = data[i]
                    val a2 = data[i + 1]

                    // Identical pairs are just shifted down; differing pairs are remapped through
                    // their CipherUtil row and column, and the resulting indices pick characters
                    // from table.
                    if (a1 == a2) {
                        cc[i] = (a1.code - shift).toChar()
                        cc[i + 1] = (a2.code - shift).toChar()
                    } else {
                        val a1r = CipherUtil.row(a1, tableKey)
                        val a1c = CipherUtil.column(a1, tableKey)
                        val a2r = CipherUtil.row(a2, tableKey)
                        val a2c = CipherUtil.column(a2, tableKey)

                        val b1: Int
                        val b2: Int

                        // Same row: each takes the next column; same column: each takes the next
                        // row; otherwise the two swap columns.
                        if (a1c != a2c) {
                            if (a1r == a2r) {
                                val n1 = CipherUtil.next(a1c, tableKey)
                                val n2 = CipherUtil.next(a2c, tableKey)
                                b1 = CipherUtil.cell(a1r, n1, tableKey)
                                b2 = CipherUtil.cell(a2r, n2, tableKey)
                            } else {
                                b1 = CipherUtil.cell(a1r, a2c, tableKey)
                                b2 = CipherUtil.cell(a2r, a1c, tableKey)
                            }
                        } else {
                            val n1 = CipherUtil.next(a1r, tableKey)
                            val n2 = CipherUtil.next(a2r, tableKey)
                            b1 = CipherUtil.cell(n1, a1c, tableKey)
                            b2 = CipherUtil.cell(n2, a2c, tableKey)
                        }
                        cc[i] = table[b1]
                        cc[i + 1] = table[b2]
                    }
                }
            }

            return String(cc)
        }
    }

    private fun bindErrorListener() {
        // the voice player stops itself on an error and reports none
    }

    fun setSource(source: String): Unit = synchronized(this) {
        bindErrorListener()
        when {
            // Same source: resumes only if stopped, so a repeat call never restarts a playing
            // track; a new source replaces the old one and starts it.
            source == player.getDataSource() -> if (!player.isPlaying()) player.play(true)
            else -> {
                player.setDataSource(source)
                player.play(true)
            }
        }
    }

    fun showImage(url: String) {
        // The !! throws if script_image is absent, and the cast requires that view to be a
        // SafetySimpleDraweeView.
        findCachedView(R.id.script_image)!!.visibility = View.VISIBLE
        (findCachedView(R.id.script_image) as SafetySimpleDraweeView).setImageURI(url)
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The map is created on first use; after a view is found for an id, later calls return it from
     * the map without searching the hierarchy again.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        val view = viewCache!![id]
        return view ?: findViewById<View>(id).also {
            viewCache!![id] = it
        }
    }
}
