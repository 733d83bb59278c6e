/*
 * When ClickGuard does not skip a click, launches a main-thread coroutine that calls finishInput
 * on the dialog's number input, then binds that job to the clicked view.
 */
package com.galleza.lovemoons.discover

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import app.KeyboardHelper as InputHelper
import util.JobBinder as ViewJobs

@Suppress("DEPRECATION")
class FilterSubmitClickListener(private val dialog: DiscoverFilterDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // Builds the coroutine body as a lambda that captures the listener, so its dialog is read
        // only when the coroutine runs.
        fun numBlock(listener: FilterSubmitClickListener): suspend CoroutineScope.() -> Unit = {
            InputHelper.finishInput(DiscoverFilterDialog.getNumInput(listener.dialog))
        }
        if (ClickGuard.shouldSkip(view)) return
        val job = GlobalScope.launch(Dispatchers.Main, block = numBlock(this))
        ViewJobs.bind(job, view)
    }
}
