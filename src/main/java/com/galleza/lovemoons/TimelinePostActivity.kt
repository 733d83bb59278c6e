/*
 * Loads one timeline post by its id, then pages its comments into a single list: the post row at
 * the top, comment rows below it, and a footer row once the server reports no more pages. A
 * pull-to-refresh reloads the post, which restarts the comments from the first page. Load-more
 * continues from the cursor the last page returned. A sent comment is inserted just above the
 * footer and counted on the post. Deletes go through the post API with separate handler objects.
 * The companion's static accessors let those outside listener and handler classes read and change
 * the activity's private state.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.bean.TimelineComment
import com.galleza.lovemoons.bean.TimelinePost
import com.galleza.lovemoons.bean.TimelinePostBean
import com.galleza.lovemoons.http.ApiPostBean
import com.galleza.lovemoons.http.ApiPostCommentCreateBean
import com.galleza.lovemoons.bean.TimelineContent
import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.galleza.lovemoons.track.PostBasic
import com.galleza.lovemoons.util.MediaType
import com.galleza.lovemoons.view.CommentActionDialog
import com.galleza.lovemoons.view.TimelineTitleBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import common.toEntity
import core.PostApi
import o.request
import util.ClickGuard

/**
 * A timeline post with its comments: like it, comment on it (optionally replying to a user), and delete a comment
 * (its author, or the post's author, may). Opened by [createIntent] with the post's id.
 */
class TimelinePostActivity : BaseActivity() {

    /**
     * Read from the intent in onCreate (0 when the extra is absent) and used by the post-detail,
     * comment-page and create-comment requests.
     */
    private var postId: Long = 0
    /**
     * Uid the next sent comment replies to, where 0 means no reply; it starts from the intent,
     * handleCommentClick changes it and a successful send resets it.
     */
    private var replyUid: Int = 0
    /**
     * An empty bean until onPostLoaded replaces it; showLike, getPost, getTrackInfo and the
     * comment counters all read or change this instance.
     */
    private var post: TimelinePostBean = TimelinePostBean()
    /**
     * Keeps loadPost from starting a second request; only loadPost sets it and only setLoading
     * clears it.
     */
    private var loading = false
    private var likeChanged = false
    private var commentsChanged = false
    /**
     * Paging cursor: the lastId of the most recent comment page, sent as the start of the next
     * load-more request.
     */
    private var lastCommentId: Long = 0

    /** The post's author: followed or chatted with from the page's top bar. */
    var user: UserModelEntity = UserModelEntity()
    /**
     * Reports the followed uid back to whoever started this screen, as RESULT_OK with
     * EXTRA_FOLLOWED_UID.
     */
    val followObserver = FollowObserver { uid -> setResult(RESULT_OK, Intent().putExtra(EXTRA_FOLLOWED_UID, uid)) }

    /**
     * Built at construction with the activity, so rows can reach it before onCreate finishes
     * wiring the list.
     */
    private val adapter = CommentAdapter(this)

    /** The page's video player (TimelinePostPlayerFactory), the video row it plays in and who hears its state. */
    private val videoPlayer by lazy(TimelinePostPlayerFactory(this))
    /**
     * Video row the player is currently attached to, or null; changed only through
     * setAttachedHolder.
     */
    private var attachedHolder: VideoHolder? = null
    var playerCallback: PlayerCallback? = null

    /**
     * Implemented by whoever follows the player; playerCallback holds at most one such listener.
     */
    interface PlayerCallback {
        fun onPlayingChanged(playing: Boolean)
        fun onPausedChanged(paused: Boolean)
    }

    /**
     * The extras are read before anything else, because loadPost at the end needs postId and the
     * reply settings must be in place before the input can be used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timeline_post)
        postId = intent.getLongExtra(EXTRA_POST_ID, 0)
        replyUid = intent.getIntExtra(EXTRA_REPLY_UID, 0)

        findViewById<TimelineTitleBar>(R.id.timelinePostDetailTitleBar).setLeftClick(RequireShowDialogClickListener(this)::onClick)
        // the title bar's right button: the author deletes the post, anyone else reports it (AuthClickListener)
        findViewById<TimelineTitleBar>(R.id.timelinePostDetailTitleBar).apply {
            setRightText(getString(R.string.authfirst_post_more))
            setRightClick(AuthClickListener(this@TimelinePostActivity)::onClick)
        }
        // A single vertical list holds the post row, the comment rows and the footer, all through
        // one adapter.
        findViewById<RecyclerView>(R.id.timelinePostDetailList).apply {
            layoutManager = LinearLayoutManager(this@TimelinePostActivity)
            adapter = this@TimelinePostActivity.adapter
        }
        // A refresh reloads the whole post, and onPostLoaded then restarts the comments at page
        // one; load-more only asks for the next page.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).apply {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) = loadPost()
            })
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) = loadComments(false)
            })
        }
        findViewById<LinearLayout>(R.id.like_layout).setOnClickListener(PostLikeClickListener(this))
        findViewById<TextView>(R.id.title_user_follow).setOnClickListener(FollowClickListener(this))
        // the chat with the author: greets them (GreetClickHandler; 1, from the post's own page) and opens the chat
        findViewById<View>(R.id.content_layout).setOnClickListener {
            // The greeting runs before ContentLayoutClickListener, so it is sent before the chat
            // opens.
            GreetClickHandler(this)(it, 1)
            ContentLayoutClickListener(this).onClick(it)
        }
        val input = findViewById<EditText>(R.id.timelineCommentInput)
        input.setOnEditorActionListener(SendActionEditorListener(this))
        // Repeated fast taps are dropped by ClickGuard, so a double tap does not send the same
        // comment twice.
        findViewById<TextView>(R.id.timelineCommentSend).setOnClickListener { v ->
            if (!ClickGuard.isFastClick(v)) postComment()
        }
        // Opened to reply: the input takes focus right away, before the post has loaded.
        if (intent.getBooleanExtra(EXTRA_REPLY_FOCUS, false)) input.requestFocus()
        loadPost()
    }

    fun setLoading(value: Boolean) {
        loading = value
    }

    fun setCommentsChanged(value: Boolean) {
        commentsChanged = value
    }

    /**
     * Returns early while a load is in flight. The post is replaced only when the response code is
     * 0, and LoadPostDetailCallback receives the request's completion.
     */
    private fun loadPost() {
        if (loading) return
        loading = true
        request(PostApi::class.java, { postDetail(ApiPostBean(postId)) },
                success = { resp -> if (resp.code == 0) onPostLoaded(resp.data) },
                reqBack = LoadPostDetailCallback(this))
    }

    /**
     * Keeps the previous user when the detail has none, refreshes the post row and the like view,
     * then reloads the comments from the start.
     */
    private fun onPostLoaded(detail: TimelinePost) {
        post = detail.post
        detail.user?.let { user = toEntity(it) }
        adapter.setPost(detail)
        showLike()
        loadComments(true)
    }

    /**
     * A likeStatus of 1 shows the selected icon; any other value, including 0 on an empty bean,
     * shows the unselected one.
     */
    private fun showLike() {
        findViewById<TextView>(R.id.like_count).text = post.likeNum.toString()
        findViewById<ImageView>(R.id.like_icon).setImageResource(
                if (post.likeStatus == 1) R.mipmap.icon_timeline_like_selected else R.mipmap.icon_timeline_like_unselected)
    }

    /**
     * When first is true the cursor is 0 and the adapter replaces every comment row; otherwise it
     * continues from lastCommentId. Load-more is finished and re-enabled on every response, even a
     * failed one, and stays enabled only when a page arrived with hasMore() true. For example, a
     * last page with hasMore() false adds the footer and turns load-more off.
     */
    private fun loadComments(first: Boolean) {
        val from = if (first) 0L else lastCommentId
        request(PostApi::class.java, { commentPage(postId.toString(), from.toInt()) },
                success = { resp ->
                    val page = resp.data
                    if (resp.code == 0 && page != null) {
                        lastCommentId = page.lastId
                        adapter.onCommentLoaded(first, page.comments.orEmpty().map(::CommentData), page.hasMore())
                    }
                    val layout = findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                    if (layout.isLoading) layout.finishLoadMore()
                    layout.setEnableLoadMore(page?.hasMore() == true)
                },
                errorHandler = LoadPostCommentErrorHandler(this))
    }

    /**
     * Whitespace-only text is trimmed to empty and sends nothing. A success requires code 0; it
     * then clears the input, drops the reply target, counts the comment and inserts its row above
     * the footer.
     */
    private fun postComment() {
        val input = findViewById<EditText>(R.id.timelineCommentInput)
        val text = input.text.toString().trim()
        if (text.isEmpty()) return
        request(PostApi::class.java, { createComment(ApiPostCommentCreateBean(postId, text, replyUid)) },
                success = { resp ->
                    input.setText("")
                    replyUid = 0
                    post.commentNum += 1
                    commentsChanged = true
                    adapter.addComment(CommentData(resp.data))
                },
                fail = TimelineCommentPostFailHandler,
                successStrategy = { it.code == 0 })
    }

    /** Asks the post API to delete [data]; a comment the server no longer has (1103) leaves the list too. */
    fun deleteComment(data: CommentData?) {
        // A null comment returns before any request is made.
        val ref = TimelinePostActivityOnLongClickComment(this, data ?: return)
        request(PostApi::class.java, { ref.deleteComment(this) },
                success = TimelinePostActivityOnLongClickCommentConfirm(ref),
                fail = TimelinePostActivityOnLongClickCommentResult(ref),
                errorHandler = TimelinePostActivityOnLongClickCommentError,
                successStrategy = { it.code == 0 })
    }

    /**
     * The count drops only when a row was really removed, and it never goes below 0, so a count of
     * 0 stays 0.
     */
    fun removeComment(data: CommentData) {
        if (adapter.remove(data)) post.commentNum = (post.commentNum - 1).coerceAtLeast(0)
    }

    /** A post's list: the post (1), its comments (2) and, once all are shown, the end line (5). */
    class Row<T>(private val viewType: Int, val data: T) {
        fun getType(): Int = viewType
    }

    /**
     * Keeps one ordered list: the post row at index 0, then comments in load order, then at most
     * one footer at the end.
     */
    class CommentAdapter(@JvmField val `this$0`: TimelinePostActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Rows of mixed data; the row's type decides both the layout and how onBindViewHolder
         * reads the data.
         */
        private val items = ArrayList<Row<*>>()

        /**
         * Any earlier post row is removed first, so refreshing never leaves two post rows.
         */
        fun setPost(detail: TimelinePost) {
            items.removeAll { it.getType() == TYPE_POST }
            items.add(0, Row(TYPE_POST, detail))
            notifyDataSetChanged()
        }

        /**
         * A first page drops the old comments. Rows matched by TimelinePostFooterRowCheck are
         * removed before the new comments are appended, and a footer is added back only when
         * hasMore is false.
         */
        fun onCommentLoaded(first: Boolean, comments: List<CommentData>, hasMore: Boolean) {
            if (first) items.removeAll { it.getType() == TYPE_COMMENT }
            items.removeAll(TimelinePostFooterRowCheck)
            comments.forEach { items.add(Row(TYPE_COMMENT, it)) }
            if (!hasMore) items.add(Row(TYPE_FOOTER, Unit))
            notifyDataSetChanged()
        }

        fun addComment(data: CommentData) {
            // Inserts at the footer's index, or at the end when there is no footer. For example,
            // with [post, c1, c2, footer] the index is 3, the new comment lands at 3 and the
            // footer moves to 4.
            val end = items.indexOfFirst { it.getType() == TYPE_FOOTER }.takeIf { it >= 0 } ?: items.size
            items.add(end, Row(TYPE_COMMENT, data))
            notifyItemInserted(end)
        }

        fun remove(data: CommentData): Boolean {
            // Matches by == on the comment data and removes only the first match; false means
            // nothing changed.
            val index = items.indexOfFirst { it.getType() == TYPE_COMMENT && it.data == data }
            if (index < 0) return false
            items.removeAt(index)
            notifyItemRemoved(index)
            return true
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = items[position].getType()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Any type other than post or comment, which in practice is the footer, gets the
            // footer layout and a plain holder.
            val layout = when (viewType) {
                TYPE_POST -> R.layout.item_timeline_post_detail
                TYPE_COMMENT -> R.layout.item_timeline_post_comment
                else -> R.layout.item_timeline_notify_footer
            }
            val itemView = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            if (viewType == TYPE_COMMENT) return CommentBinder(`this$0`, itemView)
            if (viewType == TYPE_POST) return ImageItemHolder(`this$0`, itemView)
            return object : RecyclerView.ViewHolder(itemView) {}
        }

        /**
         * Footer rows carry Unit, so neither branch runs for them. Listeners are set again on
         * every bind so that a recycled view acts on its current comment.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            when (val data = item.data) {
                is TimelinePost -> {
                    view.findViewById<TextView>(R.id.timelinePostDetailName).text = data.user?.nick.orEmpty()
                    view.findViewById<TextView>(R.id.timelinePostDetailText).text = data.post.content?.text.orEmpty()
                    (holder as ImageItemHolder).bind(data.post.content)
                }
                is CommentData -> {
                    // The content's getName is used when there is content; otherwise the
                    // commenter's nick is shown.
                    view.findViewById<TextView>(R.id.timelineCommentName).text =
                            data.comment.content?.getName(data.user.nick, `this$0`) ?: data.user.nick
                    view.findViewById<TextView>(R.id.timelineCommentText).text = data.comment.content?.getContent(`this$0`) ?: ""
                    view.findViewById<TextView>(R.id.timelineCommentTime).text = data.timestamp
                    // the commenter's avatar opens their profile (UserClickListener)
                    val avatar = view.findViewById<com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView>(R.id.timelineCommentAvatar)
                    // An empty portrait is passed as null instead of an empty URI.
                    avatar.setImageURI(if (data.user.portrait.isNotEmpty()) data.user.portrait else null)
                    avatar.setOnClickListener(UserClickListener(data.comment.uid, this, data))
                    view.setOnLongClickListener(CommentActionListener(this, data, data.comment.uid))
                    view.setOnClickListener(CommentReplyClickListener(holder as CommentBinder, data))
                }
            }
        }
    }

    /** LotteryCheckListener's answer for the post's page: no file of the first commit changes the page on it. */
    fun onLotteryChecked() = Unit

    /** The bean handed to ApiLotteryBeanClickListener. */
    class ApiLotteryBean

    /** A comment's row: a tap replies to the comment's author. */
    class CommentBinder(val activity: TimelinePostActivity, itemView: View) : RecyclerView.ViewHolder(itemView)

    /** The post's row: a photo post shows its photos in a pager (ImageAdapter). */
    class ImageItemHolder(val activity: TimelinePostActivity, itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the content only for an image post with at least one non-empty URL; otherwise it
         * is null.
         */
        var image: TimelineContent? = null
        /**
         * Assigned only when image is non-null, so it must be read only while image is set.
         */
        lateinit var imageData: ImageData
        /** The post's content: a tap on its video's cover shows it full screen (PostVideoCoverClickListener). */
        var content: TimelineContent? = null

        /**
         * For an image post whose URLs are ["a", ""], urls becomes ["a"] and the pager shows. For
         * a video post the pager is hidden and the cover shows only when it is non-empty.
         */
        fun bind(content: TimelineContent?) {
            this.content = content
            val urls = content?.takeIf { it.type == MediaType.IMAGE.ordinal }?.images.orEmpty().map { it.url }.filter { it.isNotEmpty() }
            image = content?.takeIf { urls.isNotEmpty() }
            if (image != null) imageData = ImageData(urls)
            val pager = itemView.findViewById<ViewPager>(R.id.timelinePostDetailImages)
            pager.visibility = if (image != null) View.VISIBLE else View.GONE
            // Each bind gives the pager a new ImageAdapter, even when the pager is hidden.
            pager.adapter = ImageAdapter(this)
            // a video post shows its video's cover (as CoverAttachListener would); a tap shows the video full screen
            val cover = content?.takeIf { it.type == MediaType.VIDEO.ordinal }?.video?.cover
            val coverView = itemView.findViewById<com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView>(R.id.timelinePostDetailImage)
            coverView.visibility = if (!cover.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (!cover.isNullOrEmpty()) coverView.setImageURI(cover)
            // The cover's tap listener is set even when the cover is hidden.
            coverView.setOnClickListener(PostVideoCoverClickListener(this))
        }
    }

    /**
     * A video post's row (view_timeline_conten_video): its cover and status icon show while it is attached
     * (CoverAttachListener); it plays once its cover is hidden.
     */
    class VideoHolder(val activity: TimelinePostActivity, itemView: View) : RecyclerView.ViewHolder(itemView) {
        var content: TimelineContent? = null
        /**
         * Starts false; ObtainedClickCoroutine flips it on each tap, plays the video when it turns
         * true and pauses it when it turns false.
         */
        private var coverHidden = false

        /**
         * Null when the row has no content or the content has no video, and then taps do nothing.
         */
        fun getVideoData(): com.galleza.lovemoons.bean.TimelineVideoContent? = content?.video

        fun isCoverHidden(): Boolean = coverHidden

        fun setCoverHidden(hidden: Boolean) {
            coverHidden = hidden
        }
    }

    /**
     * A non-Activity context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added before
     * starting.
     */
    class Starter(private val context: Context, private val intent: Intent) {
        fun start() {
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        private const val EXTRA_POST_ID = "post_id"
        private const val EXTRA_REPLY_UID = "reply_uid"
        private const val EXTRA_REPLY_FOCUS = "reply_focus"
        const val EXTRA_FOLLOWED_UID = "followed_uid"
        /**
         * Row types that getItemViewType returns and onCreateViewHolder switches on.
         */
        private const val TYPE_POST = 1
        private const val TYPE_COMMENT = 2
        const val TYPE_FOOTER = 5

        /** Opens the post; from a comment notice the input is focused to reply to that comment's author. */
        @JvmStatic
        fun createIntent(context: Context, postId: Long, isVideo: Boolean = false, myComment: TimelineComment? = null,
                         currentComment: TimelineComment? = null, setReplyFocus: Boolean = false): Starter {
            // When there is a currentComment, its uid becomes the reply target; otherwise 0,
            // meaning a plain comment.
            val intent = Intent(context, TimelinePostActivity::class.java)
                    .putExtra(EXTRA_POST_ID, postId)
                    .putExtra(EXTRA_REPLY_UID, currentComment?.uid ?: 0)
                    .putExtra(EXTRA_REPLY_FOCUS, setReplyFocus)
            return Starter(context, intent)
        }

        /**
         * The first call creates the lazy player.
         */
        @JvmStatic
        fun videoPlayer(activity: TimelinePostActivity): video.VideoController = activity.videoPlayer

        @JvmStatic
        fun setAttachedHolder(activity: TimelinePostActivity, holder: VideoHolder?) {
            activity.attachedHolder = holder
        }

        @JvmStatic
        fun getPost(activity: TimelinePostActivity): TimelinePostBean = activity.post

        /** The post as its tracks name it: its id and its author. */
        @JvmStatic
        fun getTrackInfo(activity: TimelinePostActivity) = PostBasic(activity.post.postId.toString(), activity.post.uid.toString())

        /**
         * Lets outside like handlers record that the like state was changed on this page.
         */
        @JvmStatic
        fun setLikeChanged(activity: TimelinePostActivity, value: Boolean) {
            activity.likeChanged = value
        }

        @JvmStatic
        fun postComment(activity: TimelinePostActivity) = activity.postComment()

        /** A tap on a comment: the next comment replies to its author. */
        @JvmStatic
        fun handleCommentClick(activity: TimelinePostActivity, data: CommentData) {
            // Only the reply target and the input's focus change; the input's text is left as it
            // is.
            activity.replyUid = data.comment.uid
            activity.findViewById<EditText>(R.id.timelineCommentInput).requestFocus()
        }

        /** Offers to delete [data] (the action sheet, then a confirmation). */
        @JvmStatic
        fun confirmDeleteComment(activity: TimelinePostActivity, data: CommentData) {
            // TimelineCommentActionHandler receives what is chosen in the sheet for this comment.
            CommentActionDialog(activity, TimelineCommentActionHandler(activity, data)).showDialog()
        }

    }
}
