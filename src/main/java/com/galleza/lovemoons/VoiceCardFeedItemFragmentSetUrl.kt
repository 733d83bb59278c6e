/*
 * Handles a click by running the fragment's speak call as a coroutine on the main thread, unless
 * the click filter says to ignore the view.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.ClickGuard as ClickFilter
import util.JobBinder as JobViewBinding

class VoiceCardFeedItemFragmentSetUrl(private val fragment: VoiceCardFeedItemFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickFilter.shouldIgnore(view)) {
            return
        }

        // GlobalScope follows no lifecycle, so this job can outlive the fragment unless it is
        // cancelled.
        val job = GlobalScope.launch(Dispatchers.Main) {
            fragment.speak()
        }

        // Ties the launched job to the clicked view
        JobViewBinding.bind(job, view)
    }
}
