/*
 * Handles the action chosen for a timeline comment. Action 2 opens an alert, and only its confirm
 * button makes the post screen delete the comment. Cancel and any other action do nothing.
 */
package com.galleza.lovemoons

import androidx.appcompat.app.AlertDialog

internal class TimelineCommentActionHandler(
    private val activity: TimelinePostActivity,
    private val data: CommentData?
) : Function1<@ParameterName(name = "action") Int, Unit> {
  override fun invoke(action: Int) {
    when (action) {
      2 -> AlertDialog.Builder(activity)
          .setMessage(R.string.timeline_comment_delete_confirm)
          .setNegativeButton(R.string.cancel) { _, _ -> }
          .setPositiveButton(R.string.confirm) { _, _ -> activity.deleteComment(data) }
          .show()
    }
  }
}
