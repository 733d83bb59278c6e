/*
 * Runs CommentRowLongClickCoroutine for a long-pressed comment row on the main thread, with no
 * click filter.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.JobBinder as ViewJobBinder

class CommentRowLongClickListener(
    internal val qualifications: TimelinePostActivity.CommentBinder
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val job = GlobalScope.launch(Dispatchers.Main) {
            CommentRowLongClickCoroutine(this@CommentRowLongClickListener, view)
        }
        // Tie the coroutine to the long-pressed view
        ViewJobBinder.bind(job, view)
        // Returning true consumes the long press, so no plain click follows it.
        return true
    }
}
