/*
 * Copies a clicked view's text into the dialog's number input on the main thread, and binds the
 * launched job to that view.
 */
package com.galleza.lovemoons.discover

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewJobs

/**
 * Sets the number from the clicked view into the number input
 */
@Suppress("DEPRECATION")
class NumClickListener(private val dialog: DiscoverFilterDialog): View.OnClickListener {
    override fun onClick(view: View) {
        // The clicked view must be a TextView, and its text is read only when the coroutine runs.
        fun numBlock(listener: NumClickListener, view: View): suspend CoroutineScope.() -> Unit = {
            val input = DiscoverFilterDialog.getNumInput(listener.dialog)
            input.setText((view as TextView).text)
            input.setSelection(input.text.length)
        }
        if (ClickGuard.shouldSkip(view)) return
        val job = GlobalScope.launch(Dispatchers.Main, block = numBlock(this, view))
        ViewJobs.bind(job, view)
    }
}
