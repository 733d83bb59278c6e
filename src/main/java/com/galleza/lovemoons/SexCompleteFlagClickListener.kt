/*
 * Handles taps the same way as SexCompleteClickListener, but calls
 * SexCompleteActivity.handleFlaggedClick with the flag set to true. Its activity is public so
 * SexCompleteActionCallback can read it.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobViewBinder

class SexCompleteFlagClickListener(val activity: SexCompleteActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isFastClick(v)) return
        GlobalScope.launch(Dispatchers.Main) {
            SexCompleteActivity.handleFlaggedClick(activity, true)
        }.let { JobViewBinder.bindToView(it, v) }
    }
}
