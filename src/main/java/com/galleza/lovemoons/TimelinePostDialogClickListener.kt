/*
 * Click listener for the post dialog that drops fast repeat clicks and then launches a main-thread
 * coroutine that builds ToggleSelectedCoroutine for the clicked view. The job is bound to that
 * view.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickChecker
import util.JobBinder as ViewJobBinder

class TimelinePostDialogClickListener(private val dialog: TimelinePostDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Returning here, before launch, means a rapid second tap starts no job.
        if (ClickChecker.isFastClick(v)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            ToggleSelectedCoroutine(dialog, v!!)
        }
        ViewJobBinder.bind(job, v!!)
    }
}
