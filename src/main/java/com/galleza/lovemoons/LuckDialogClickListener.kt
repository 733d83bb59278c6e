/*
 * Handles taps on the luck dialog. Taps that ClickFilter does not ignore start
 * LuckDialogClickCoroutine on the main dispatcher in GlobalScope, and the coroutine's job is then
 * bound to the tapped view through JobViewBinder.
 */
package com.galleza.lovemoons

import android.view.View
import util.ClickGuard as ClickFilter
import util.JobBinder as JobViewBinder
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LuckDialogClickListener(internal val dialog: LuckDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickFilter.shouldIgnore(v)) return
        val job: Job = GlobalScope.launch(
            Dispatchers.Main,
            CoroutineStart.DEFAULT,
            LuckDialogClickCoroutine(this, v)
        )
        JobViewBinder.bind(job, v)
    }
}
