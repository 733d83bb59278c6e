/*
 * Handles taps on a media holder's extra control. When ClickGuard reports a repeated tap the tap
 * is ignored; otherwise MediaExtraClickCoroutine runs on the main thread and its job is bound to
 * the tapped view.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewJobBinder

class MediaExtraClickListener(val owner: TimelineMediaPickDialog.MediaViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickGuard.isRepeatedClick(view)) return
        @Suppress("UNCHECKED_CAST")
        val job = GlobalScope.launch(
            Dispatchers.Main,
            block = MediaExtraClickCoroutine(null, this, view) as suspend CoroutineScope.() -> Unit
        )
        // The job is tied to the clicked view
        ViewJobBinder.bind(job, view)
    }
}
