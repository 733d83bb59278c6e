/*
 * Runs SexCompleteActivity.handleClick for its activity in a main-thread coroutine each time a tap
 * passes ClickGuard's fast-click check.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobViewBinder

class SexCompleteClickListener(private val activity: SexCompleteActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        // GlobalScope ties the coroutine to no lifecycle, so any link to the view comes only from
        // the bindToView call below.
        val job = GlobalScope.launch(Dispatchers.Main) {
            SexCompleteActivity.handleClick(activity)
        }
        JobViewBinder.bindToView(job, view)
    }
}
