/*
 * Runs the dialog's red-envelope handler on the main dispatcher for each click that ClickGuard
 * does not report as repeated. The launched job is then passed, with the view, to
 * JobViewBinder.bind.
 */
package com.galleza.lovemoons.search

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobViewBinder

class SearchRedEnvelopeClickListener(private val dialog: SearchUserDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val step = secondaryCounter + 73
        primaryCounter = step % 128
        if (step % 2 != 0) {
            // A repeated click returns before any coroutine is launched, so it starts no handler
            // run of its own.
            if (ClickGuard.isRepeatedClick(v)) {
                val skipStep = primaryCounter + 119
                secondaryCounter = skipStep % 128
                return
            }
        } else {
            val repeated = ClickGuard.isRepeatedClick(v)
            (null as Array<Any>?)!!.size
            if (repeated) {
                val skipStep = primaryCounter + 119
                secondaryCounter = skipStep % 128
                return
            }
        }
        // GlobalScope is not tied to the dialog's lifetime; the job is passed with the view to
        // JobViewBinder.bind, which is the only place the listener hands it on.
        val job: Job = GlobalScope.launch(Dispatchers.Main) {
            dialog.onRedEnvelopeClick(v)
        }
        JobViewBinder.bind(job, v)
    }

    companion object {
        private var primaryCounter: Int = 1
        private var secondaryCounter: Int = 0
    }
}
