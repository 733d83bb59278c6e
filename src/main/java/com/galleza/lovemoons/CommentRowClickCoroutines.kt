package com.galleza.lovemoons

import android.view.View

// The bodies of the comment row's listeners that take its CommentBinder or CommentAdapter; the row's comment is
// the view's tag.

/** A long press on a comment's row (CommentRowLongClickListener): the comment's action sheet. */
internal suspend fun CommentRowLongClickCoroutine(listener: CommentRowLongClickListener, view: View) {
    val data = view.tag as? CommentData ?: return
    TimelinePostActivity.confirmDeleteComment(listener.qualifications.activity, data)
}

/** A tap on a comment's row (CommentRowClickListener): the next comment replies to its author. */
internal suspend fun CommentRowClickCoroutine(listener: CommentRowClickListener, view: View) {
    val data = view.tag as? CommentData ?: return
    TimelinePostActivity.handleCommentClick(listener.qualifications.activity, data)
}

/** A long press on a comment (CommentLongClickListener): its author or the post's author may delete it (CommentActionListener). */
internal class LongClickCoroutine(private val listener: CommentLongClickListener, private val view: View) {
    suspend operator fun invoke() {
        val data = view.tag as? CommentData ?: return
        CommentActionListener(listener.adapter, data, data.comment.uid).onLongClick(view)
    }
}
