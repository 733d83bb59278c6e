/*
 * Opens the message list for the timeline post's user from a coroutine on the main dispatcher,
 * then binds that coroutine's job to the clicked view; nothing launches while ClickGuard reports
 * the view blocked.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobTracker

class ContentLayoutClickListener(private val activity: TimelinePostActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isBlocked(v)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            IMMessageListActivity.Launcher(
                v.context,
                activity.user.uid
            ).start()
        }
        JobTracker.bind(job, v)
    }
}
