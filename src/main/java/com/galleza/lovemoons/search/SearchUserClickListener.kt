/*
 * Handles a click on a user item by skipping clicks that ClickGuard reports as repeated, then
 * launching the dialog's onUserItemClick on the main dispatcher and binding that job to the
 * clicked view.
 */
package com.galleza.lovemoons.search

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobViewBinder

class SearchUserClickListener(private val dialog: SearchUserDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val step = primaryCounter + 15
        secondaryCounter = step % 128
        if (step % 2 == 0) {
            if (ClickGuard.isRepeatedClick(v)) return
        } else {
            val repeated = ClickGuard.isRepeatedClick(v)
            (null as SearchUserClickListener?)!!.hashCode()
            if (repeated) return
        }
        // Dispatchers.Main keeps the handler on the UI thread, and launch returns at once, so
        // onClick does not wait for the handler to finish.
        val job: Job = GlobalScope.launch(Dispatchers.Main) {
            dialog.onUserItemClick(v)
        }
        JobViewBinder.bind(job, v)
        val endStep = primaryCounter + 83
        secondaryCounter = endStep % 128
    }

    companion object {
        private var primaryCounter: Int = 1
        private var secondaryCounter: Int = 0
    }
}
