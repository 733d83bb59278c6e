/*
 * Shows a video cover image over a texture render view and plays one chosen clip through a lazily
 * built VideoController. setData shows the cover, starts playback and installs a click handler,
 * while the player callbacks show the cover at start and hide it 300 ms after play or next unless
 * paused. Clicks on the back button or the view itself launch release on the main thread.
 * Detaching logs, unregisters the listener and releases both player and presenter.
 */
package com.galleza.lovemoons

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.galleza.lovemoons.custom.TextureRenderView
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.quavatro.ingkee.logger.IKLog
import util.ClickGuard
import common.ContentPresenter
import util.JobBinder
import common.LogFormatter
import o.VideoGallery.VideoItem
import video.VideoController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ContentVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnAttachStateChangeListener {
    companion object {
        private val ENCODED: CharArray = charArrayOf()
        private const val KEY: Long = 6041067188783207549L;

        // Decodes an obfuscated string stored in ENCODED
        private fun decode(offset: Int, len: Int, key: Char): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (ENCODED.isEmpty()) return "$offset.$len.${key.code}"
            val out = CharArray(len)
            for (i in 0 until len) {
                out[i] = (ENCODED[i + offset].code.toLong() xor KEY * i xor key.code.toLong()).toInt().toChar()
            }
            return String(out)
        }
    }
    /**
     * Each access calls findViewById again with no caching, so these only resolve after the
     * inflate in init.
     */
    private val video_cover: SafetySimpleDraweeView get() = findViewById(R.id.video_cover)
    private val video_status: ImageView get() = findViewById(R.id.video_status)
    private val video_back: ImageView get() = findViewById(R.id.video_back)
    private val video_render: TextureRenderView get() = findViewById(R.id.video_render)

    /**
     * Built on first use, either in setData or in onViewDetachedFromWindow; detaching before any
     * setData creates a controller only to release it.
     */
    private val player: VideoController by lazy {
        VideoController().apply {
            // post moves the visibility change onto the view's message queue.
            setOnStartCallback { post { video_cover.visibility = View.VISIBLE } }
            // Hide the cover shortly after playback starts, unless the player has stopped meanwhile
            setOnPlayCallback { postDelayed({ if (!player.isPaused()) video_cover.visibility = View.GONE }, 300) }
            setOnNextCallback { postDelayed({ if (!player.isPaused()) video_cover.visibility = View.GONE }, 300) }
        }
    }
    init {
        View.inflate(context, R.layout.view_timeline_conten_video, this)

        video_back.setOnClickListener { v ->
            // Ignore repeated fast clicks
            if (ClickGuard.isFastClick(v)) return@setOnClickListener
            // The launched job is handed to JobBinder together with the clicked view.
            val job = GlobalScope.launch(Dispatchers.Main) { release() }
            JobBinder.bind(job, v)
        }

        video_render.setWidthBase(false)
        addOnAttachStateChangeListener(this)
    }

    fun setData(videoList: List<VideoItem>, showWhich: Int) {
        // showWhich must be a valid index into videoList, or this throws
        // IndexOutOfBoundsException.
        val item = videoList[showWhich]
        video_cover.visibility = View.VISIBLE
        video_cover.setImageURI(item.coverUrl)
        video_status.visibility = View.GONE
        player.play(item.videoUrl, video_render, true)
        // Each setData call replaces any earlier click listener on this view.
        setOnClickListener { v ->
            if (ClickGuard.isFastClick(v)) return@setOnClickListener
            val job = GlobalScope.launch(Dispatchers.Main) { release() }
            JobBinder.bind(job, v)
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        IKLog.d(LogFormatter.format(decode(74, 24, '\u0000')))
    }

    override fun onViewDetachedFromWindow(v: View) {
        IKLog.d(LogFormatter.format(decode(98, 26, '\u0d09')))
        // Once removed, a later reattach no longer triggers either callback.
        removeOnAttachStateChangeListener(this)
        player.release()
        presenter?.release()
    }

    private var presenter: ContentPresenter? = null
    fun setPresent(presenter: ContentPresenter) {
        this.presenter = presenter
    }

    // Without a presenter the hosting activity is closed instead
    private fun release() {
        // When no presenter is set, the context must be an Activity, or the cast throws
        // ClassCastException.
        presenter?.release() ?: (context as Activity).finish()
    }
}
