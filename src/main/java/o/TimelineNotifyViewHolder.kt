/*
 * Binds a timeline notification row and turns its clicks into navigation. Subclasses set
 * notifyBean and fill the name and time views. The listeners wired in init read notifyBean only
 * when an event arrives, so they act on whatever bean is bound at that moment. Avatar clicks open
 * a user profile, and cover and row clicks open the post screen according to the notification
 * type. A long press on a comment notification lets the post's owner delete that comment through a
 * confirmation dialog that uses DeleteConfirmListener.
 */
package o

import util.isFastClick
import util.bindTo
import common.UserManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import androidx.appcompat.app.AlertDialog as IkAlertDialog
import com.galleza.lovemoons.R
import com.galleza.lovemoons.TimelinePostActivity
import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.bean.TimelineComment
import com.galleza.lovemoons.bean.TimelineNotifyBean
import com.galleza.lovemoons.bean.TimelinePostBean
import com.galleza.lovemoons.view.CommentActionDialog
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val TITLE_KEY = 4330259240628732939L

// Decodes an obfuscated string constant: the first char is the seed, the rest are xor-masked.
private fun decodeTitle(data: CharArray): String {
    if (data.isEmpty()) return String(data) // the table is empty: a string made from the arguments
    val seed = data[0].code
    val out = CharArray(data.size - 1)
    for (i in 1 until data.size) {
        out[i - 1] = ((data[i].code xor i * seed).toLong() xor TITLE_KEY).toInt().toChar()
    }
    return String(out)
}

abstract class TimelineNotifyViewHolder(itemView: View) : core.BaseTimelineNotifyHolder(itemView) {

    private val timeFormatter = util.TimeFormatter.instance

    protected val nameView: TextView = itemView.findViewById(R.id.timelineNotifyName)
    protected val timeView: TextView = itemView.findViewById(R.id.timelineNotifyTime)

    val avatarView: SimpleDraweeView = itemView.findViewById(R.id.timelineNotifyAvatar)
    val coverView: SimpleDraweeView = itemView.findViewById(R.id.timelineNotifyCover)

    /**
     * Null until a subclass binds a row, and every listener below returns early in that case (the
     * avatar falls back to user id 0).
     */
    var notifyBean: TimelineNotifyBean? = null
        protected set

    init {
        // Clicks for which isFastClick is true are dropped before any coroutine is launched.
        avatarView.setOnClickListener { v ->
            if (v.isFastClick) return@setOnClickListener
            GlobalScope.launch(Dispatchers.Main) {
                // With no bean or no userInfo, the profile screen is opened with id 0 rather than
                // skipped.
                UserInfoActivity.Builder(v.context, notifyBean?.userInfo?.id ?: 0).start()
            }.bindTo(v)
        }

        coverView.setOnClickListener { v ->
            if (v.isFastClick) return@setOnClickListener
            GlobalScope.launch(Dispatchers.Main) {
                val bean: TimelineNotifyBean = notifyBean ?: return@launch
                // Comment notifications ignore cover clicks entirely, even if their type is a like
                // type.
                if (bean.isComment) return@launch
                // The when has no else branch, so types other than the two like types do nothing
                // here.
                when (bean.type) {

                    TimelineNotifyType.LIKE_DYNAMIC,
                    TimelineNotifyType.LIKE_VIDEO -> {
                        TimelinePostActivity.createIntent(
                            context = v.context,
                            postId = bean.postId,
                            isVideo = bean.type == TimelineNotifyType.LIKE_VIDEO
                        ).start()
                    }
                }
            }.bindTo(v)
        }

        // Comment types open the post with reply focus set and pass both myComment and
        // currentComment; like types open the post without them, and isVideo is true only for
        // LIKE_VIDEO.
        itemView.setOnClickListener { v ->
            if (v.isFastClick) return@setOnClickListener
            GlobalScope.launch(Dispatchers.Main) {
                val bean: TimelineNotifyBean = notifyBean ?: return@launch
                when (bean.type) {

                    TimelineNotifyType.COMMENT_DYNAMIC -> {
                        TimelinePostActivity.createIntent(
                            context = v.context,
                            postId = bean.postId,
                            isVideo = false,
                            myComment = bean.myComment,
                            currentComment = bean.currentComment,
                            setReplyFocus = true
                        ).start()
                    }

                    TimelineNotifyType.COMMENT_VIDEO -> {
                        TimelinePostActivity.createIntent(
                            context = v.context,
                            postId = bean.postId,
                            isVideo = true,
                            myComment = bean.myComment,
                            currentComment = bean.currentComment,
                            setReplyFocus = true
                        ).start()
                    }

                    TimelineNotifyType.LIKE_DYNAMIC,
                    TimelineNotifyType.LIKE_VIDEO -> {
                        TimelinePostActivity.createIntent(
                            context = v.context,
                            postId = bean.postId,
                            isVideo = bean.type == TimelineNotifyType.LIKE_VIDEO
                        ).start()
                    }
                }
            }.bindTo(v)
        }

        itemView.setOnLongClickListener { v ->
            GlobalScope.launch(Dispatchers.Main) {
                // Only comment notifications get a long-press action.
                val bean = notifyBean?.takeIf {
                    it.isComment
                } ?: return@launch

                val uid = bean.postDetail?.post?.uid ?: return@launch
                // The actions are offered only when the post's uid matches the signed-in user, so
                // only the post's owner can delete comments on it.
                if (uid != UserManager.getInstance().uid) return@launch

                v.context.run {
                    showCommentActions(this, bean)
                }
            }.bindTo(v)
            // The long press is reported as consumed even when the coroutine ends up showing
            // nothing.
            true
        }
    }

    /**
     * With no bean, the current time is formatted instead.
     */
    protected fun formatCreateTime(): String =
        (notifyBean?.createTime ?: System.currentTimeMillis()).let {
            // A value of ten digits or fewer is taken as seconds, so 123456 becomes 123456000 ms;
            // longer values are used as milliseconds.
            val tmpTime = if (it.toString().length <= 10) {
                it * 1000
            } else it
            timeFormatter.format(Date(tmpTime))
        }

    fun showCommentActions(context: Context, bean: TimelineNotifyBean) {
        val post: TimelinePostBean? = bean.postDetail?.post
        val comment: TimelineComment? = bean.currentComment
        // Without both the post and the current comment there is nothing to delete, so no dialog
        // is shown.
        if (post == null || comment == null) return

        // Lazy, so the confirmation dialog is built only if the delete action is picked; each call
        // of this method makes a new one.
        val dialog by lazy {
            IkAlertDialog.Builder(context)
                .setTitle(decodeTitle(charArrayOf()))
                .setNegativeButton(context.getString(R.string.cancel), null)
                .setPositiveButton(
                    context.getString(R.string.confirm),
                    DeleteConfirmListener(post, comment)
                )
                .create()
        }
        // The context must be a FragmentActivity or the cast throws; index 2 is the only action
        // handled here.
        CommentActionDialog(context as FragmentActivity) { idx ->
            if (idx == 2) dialog.show()
        }.showDialog()
    }
}
