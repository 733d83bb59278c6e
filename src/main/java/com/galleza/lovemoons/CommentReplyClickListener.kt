/*
 * Turns a tap on a comment's reply into TimelinePostActivity.handleCommentClick for the binder's
 * activity, unless the click filter skips it.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickFilter
import util.JobBinder as ViewJobBinder

class CommentReplyClickListener(
    private val qualifications: TimelinePostActivity.CommentBinder,
    private val data: CommentData
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!ClickFilter.shouldSkip(view)) {
            val job = GlobalScope.launch(Dispatchers.Main) {
                // Runs on the main thread; the comment is the one fixed in the constructor, not
                // the view's tag.
                TimelinePostActivity.handleCommentClick(qualifications.activity, data)
            }
            // Tie the coroutine to the clicked view
            ViewJobBinder.bind(job, view)
        }
    }

}
