/*
 * Runs FollowDialogAction on the main dispatcher for the clicked view, unless ClickGuard blocks
 * it, and binds the launched job to that view.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobTracker

class FollowClickListener(val activity: TimelinePostActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isBlocked(v)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            // The action gets this listener, whose activity the result handler later reads.
            FollowDialogAction(this@FollowClickListener, v)()
        }
        JobTracker.bind(job, v)
    }
}
