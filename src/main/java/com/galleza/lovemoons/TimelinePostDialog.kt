/*
 * Bottom dialog that composes a post from text plus either photos or a video. The media grid has
 * three columns and ends with an add tile while the post is in photo mode and holds fewer than
 * nine items. Publishing takes the trimmed text and a snapshot of the media. A video is uploaded
 * in the background and later finished through publishTimeline. Photos are uploaded, then posted.
 * Text alone is posted directly through createPost, which reports the result to the callback
 * through onPosted.
 */
package com.galleza.lovemoons

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.PostCallback
import com.galleza.lovemoons.bean.TimelinePostBean
import com.galleza.lovemoons.http.ApiPostCreateBean
import com.galleza.lovemoons.util.MediaType
import com.galleza.lovemoons.view.BottomBaseDialog
import com.galleza.lovemoons.view.TimelineTitleBar
import com.galleza.lovemoons.voice.widget.UploadProgressDialog
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import core.PostApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.ApiResponse
import o.PermissionUtils
import o.PostMedia
import o.request
import util.ClickGuard

/**
 * Writes a timeline post: its text and up to nine picked photos (added through [TimelineMediaPickDialog]), or the
 * video the picker handed over. The title bar's button publishes it (photos are uploaded first); [callback] hears 0
 * once it is posted.
 */
class TimelinePostDialog(hostActivity: FragmentActivity, private val callback: PostCallback? = null) :
        BottomBaseDialog(hostActivity) {

    /**
     * Public so the picker flow and the holders can read and change the picked media.
     */
    val mediaAdapter = MediaAdapter(this)
    /**
     * Set by every addMedia call. It decides both whether the add tile shows and which publish
     * path postTimeline takes.
     */
    private var mediaType = MediaType.IMAGE

    /**
     * Each lookup runs on first access, after initView has inflated the layout.
     */
    private val titleBar by lazy(TitleBarFinder(this))
    private val recyclerView by lazy(RecyclerViewFinder(this))
    private val contentInput by lazy(PostContentLookup(this))
    private val contentLength by lazy(PostContentLengthLookup(this))

    override fun initView(layout: FrameLayout) {
        View.inflate(requireContext(), R.layout.dialog_timeline_post, layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The left button closes the dialog, ignoring fast repeated taps.
        titleBar.setLeftClick { v -> if (!ClickGuard.isFastClick(v)) dismiss() }
        titleBar.setRightView(TitleBarButtonStyler(this))
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.adapter = mediaAdapter
        contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showLength()
        })
        // Called once here so the counter shows 0/500 before any typing.
        showLength()
    }

    private fun showLength() {
        // Shows the typed length against MAX_LENGTH, for example 12/500.
        contentLength.text = "${contentInput.text.length}/$MAX_LENGTH"
    }

    /** The media the picker handed over: they replace what the post had. */
    fun setMedia(list: List<PostMedia>, type: MediaType) {
        // Clears first, so the handed-over media replace the earlier ones instead of adding to
        // them.
        mediaAdapter.mediaList.clear()
        addMedia(list, type)
    }

    fun addMedia(list: List<PostMedia>, type: MediaType) {
        mediaType = type
        mediaAdapter.mediaList.addAll(list)
        // Refreshes only while the dialog is added; otherwise the adapter reads mediaList once the
        // list is bound.
        if (isAdded) refreshMediaList(this)
    }

    /** Publishes the post's text and photos or video. */
    fun postTimeline() {
        val content = contentInput.text.toString().trim()
        // A copy, so later changes to the grid do not change what this publish sends.
        val media = mediaAdapter.mediaList.toList()
        if (content.isEmpty() && media.isEmpty()) return
        // The photo and text paths show this dialog below; the video path passes it to
        // VideoPostUpload without showing it here.
        val loading = UploadProgressDialog(getHostActivity())
        // a video is compressed, then its cover and itself are uploaded (VideoPostUpload), then published
        if (media.isNotEmpty() && mediaType == MediaType.VIDEO) {
            // Runs on the IO dispatcher within the dialog's lifecycleScope, so it is cancelled
            // when that lifecycle ends.
            lifecycleScope.launch(Dispatchers.IO) { VideoPostUpload(this@TimelinePostDialog, loading, content)(this) }
            return
        }
        loading.show()
        // photos are uploaded first (UploadType.IMAGE), then posted with their URLs (UploadResultCallback)
        if (media.isNotEmpty()) {
            UploadWork(UploadWork.Post(this, loading, content), media.map { it.path }).start()
            return
        }
        // A text-only post is sent with the image type and no media.
        createPost(this, loading, ApiPostCreateBean(content, type = MediaType.IMAGE.ordinal))
    }

    /** Posts the text with the uploaded video ([videoUrl]) and its cover image ([cover]). */
    fun publishTimeline(content: String, cover: String, videoUrl: String) {
        val loading = UploadProgressDialog(getHostActivity())
        loading.show()
        // Runs on lifecycleScope's main dispatcher, so createPostTimelineVideo starts on the main
        // thread.
        lifecycleScope.launch { createPostTimelineVideo(this@TimelinePostDialog, loading, content, cover, videoUrl) }
    }

    /**
     * A null callback means the result is dropped.
     */
    internal fun onPosted(info: Int) {
        callback?.onResult(info)
    }

    class MediaAdapter(val dialog: TimelinePostDialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val mediaList = ArrayList<PostMedia>()

        val data: List<Any>
            get() = mediaList

        /**
         * A count of 4 photos in photo mode gives 5 rows with the add tile; 9 photos gives 9 rows;
         * a video gives 1 row.
         */
        override fun getItemCount(): Int = mediaList.size + if (mediaList.size < MAX_MEDIA && dialog.mediaType == MediaType.IMAGE) 1 else 0

        /**
         * Every position past the media is the add tile, and there is at most one.
         */
        override fun getItemViewType(position: Int): Int = if (position < mediaList.size) TYPE_MEDIA else TYPE_ADD

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Both types use the same layout; onBindViewHolder switches which child is visible.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_post_media, parent, false)
            return if (viewType == TYPE_ADD) AddViewHolder(this, view) else MediaViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView.findViewById<SafetySimpleDraweeView>(R.id.timelinePostMediaImage)
            val add = holder.itemView.findViewById<TextView>(R.id.timelinePostMediaAdd)
            if (holder is AddViewHolder) {
                // INVISIBLE keeps the image's space, so the add tile keeps the size of a photo
                // tile.
                image.visibility = View.INVISIBLE
                add.visibility = View.VISIBLE
                holder.itemView.setOnClickListener(AddMediaClickListener(holder))
            } else {
                add.visibility = View.GONE
                image.visibility = View.VISIBLE
                image.setImageURI("file://" + mediaList[position].path)
            }
        }

        class AddViewHolder(val adapter: MediaAdapter, view: View) : RecyclerView.ViewHolder(view) {
            var pickDialog: TimelineMediaPickDialog? = null
        }

        class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    companion object {
        private const val MAX_LENGTH = 500
        private const val MAX_MEDIA = 9
        private const val TYPE_MEDIA = 0
        private const val TYPE_ADD = 1

        /** Sends the post; on success the dialog closes and [callback] hears 0, else the server's code. */
        @JvmStatic
        fun createPost(dialog: TimelinePostDialog, loading: UploadProgressDialog, bean: ApiPostCreateBean) {
            // A success runs PostCreateResultHandler and reports 0, and a failure reports the
            // server's code. With no response the progress dialog is dismissed directly, so it
            // never stays open.
            val done = PostCreateResultHandler(dialog, bean)
            val refused = PostCreateStageCallback(bean)
            dialog.request(PostApi::class.java, { createPost(bean) },
                    success = { resp: ApiResponse<TimelinePostBean> -> done(resp); dialog.onPosted(0) },
                    fail = { resp -> refused(resp); dialog.onPosted(resp.code) },
                    reqBack = { resp -> if (resp != null) PostCreateDismissCallback(loading)(resp) else loading.dismiss() },
                    successStrategy = { it.code == 0 })
        }

        /** The picker is about to open: the keyboard goes away. */
        @JvmStatic
        fun prepareMediaPick(dialog: TimelinePostDialog) {
            // The keyboard is hidden using the input's window token.
            val input = dialog.contentInput
            (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(input.windowToken, 0)
        }

        /** Whether the app holds the permissions a toggle of the dialog needs (ToggleSelectedCoroutine). */
        @JvmStatic
        fun hasPermissions(dialog: TimelinePostDialog): Boolean = o.PermissionGrants.areGranted(PermissionUtils.required)

        /**
         * A full refresh, because the add tile can appear or disappear along with the media count.
         */
        @JvmStatic
        fun refreshMediaList(dialog: TimelinePostDialog) {
            dialog.mediaAdapter.notifyDataSetChanged()
        }
    }
}
