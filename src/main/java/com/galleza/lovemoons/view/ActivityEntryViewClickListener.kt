/*
 * Handles clicks on an ActivityEntryView: unless the click guard rejects the click, it launches
 * ActivityEntryViewClickCoroutine on the main dispatcher.
 */
package com.galleza.lovemoons.view

import android.view.View
import util.ClickGuard as ClickUtils
import util.JobBinder as JobUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ActivityEntryViewClickListener(private val entryView: ActivityEntryView) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickUtils.isFastClick(view)) {
            return
        }
        // The launched Job is then passed with the clicked view to JobBinder.
        val context = GlobalScope.launch(Dispatchers.Main, block = ActivityEntryViewClickCoroutine(entryView, view))
        JobUtils.bindToView(context, view)
    }

}
