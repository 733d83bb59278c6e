package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.ClickGuard
import o.JobTracker

class NewAuthenticationDialog(val type: Int, val activity: TimelinePostActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickGuard.isBlocked(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            NewAuthenticationAction(this@NewAuthenticationDialog, view)
        }
        JobTracker.track(job, view)
    }
}
