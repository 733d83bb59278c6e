package com.galleza.lovemoons

import common.ConfirmDialog
import common.showDialog

internal class TimelinePostActivityOnLongClickComment1(
    private val activity: TimelinePostActivity,
    private val data: CommentData?
) : Function1<@ParameterName(name = "action") Int, Unit> {
  override fun invoke(action: Int) {
    when (action) {
      2 -> activity.showDialog(
          ConfirmDialog::class.java,
          { activity.deleteComment(data) },
          { activity.onCommentDeleted(data) },
          { activity.onCommentDeleteFailed() },
          onCancel = {}
      )
    }
  }
}
