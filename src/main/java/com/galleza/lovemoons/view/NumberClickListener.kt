package com.galleza.lovemoons.view

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewJobs

/**
 * Ignores repeated clicks; otherwise starts the action on the main
 * dispatcher and binds the started job to the clicked view.
 */
class NumberClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main, block = NumberClickCoroutine(this, view))
        ViewJobs.bindJob(job, view)
    }
}
