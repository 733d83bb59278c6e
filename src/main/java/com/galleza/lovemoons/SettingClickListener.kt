/*
 * Ignores clicks that ClickGuard reports as too fast. Otherwise it launches SettingClickAction on
 * the main thread through GlobalScope, passing null, this listener and the view, and binds the job
 * to the view.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobViewBinder

class SettingClickListener(val activity: NotifySettingActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main, block = SettingClickAction(null, this, view))
        // Cancel the job together with the clicked view
        JobViewBinder.bindToView(job, view)
    }
}
