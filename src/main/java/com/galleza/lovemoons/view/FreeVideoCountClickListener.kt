/*
 * Handles clicks on the free-video-count holder. A click that ClickThrottle flags as too fast is
 * dropped. Any other click launches a coroutine on the main dispatcher and hands its job, with the
 * clicked view, to JobBinder.
 */
package com.galleza.lovemoons.view

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickThrottle
import util.JobBinder

class FreeVideoCountClickListener(private val owner: UserInfoView.FreeVideoCountHolder) : View.OnClickListener {

    companion object {
        // Shared counters stepped on every click
        private var firstCounter = 0
        private var numCounter = 1
    }

    override fun onClick(view: View) {
        // A fast click returns here, before any coroutine is launched.
        if (ClickThrottle.isFastClick(view)) {
            numCounter = (firstCounter + 33) % 128
            return
        }
        // GlobalScope does not cancel its jobs, so the job's lifetime is left to JobBinder
        // together with the view.
        JobBinder.bindToView(GlobalScope.launch(Dispatchers.Main) {
        }, view)
        numCounter = (firstCounter + 75) % 128
    }

}
