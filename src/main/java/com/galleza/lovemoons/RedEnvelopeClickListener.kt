/*
 * Handles taps for either a media pick dialog or a post activity, whichever constructor supplied
 * it. Taps with a dialog run RedEnvelopeClickAction on the main thread, and that action reads the
 * dialog back through this listener.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickUtils
import util.JobBinder
import util.JobBinder as JobUtils

// 点击监听
class RedEnvelopeClickListener private constructor(
    private val pickDialog: TimelineMediaPickDialog?,
    private val activity: TimelinePostActivity?
) : View.OnClickListener {

    constructor(dialog: TimelineMediaPickDialog) : this(dialog, null)

    constructor(activity: TimelinePostActivity) : this(null, activity)

    /**
     * Only the dialog constructor sets pickDialog, so on an activity-built listener this getter
     * throws.
     */
    val dialog: TimelineMediaPickDialog
        get() = pickDialog!!

    override fun onClick(v: View) {
        // An activity-built listener uses its own fast-click check and job binding, then returns
        // before the dialog path.
        if (activity != null) {
            if (ClickUtils.isFastDoubleClick(v)) return
            val job = GlobalScope.launch(Dispatchers.Main) {
            }
            JobBinder.bind(job, v)
            return
        }
        // Ignore repeated taps in quick succession
        if (ClickUtils.isFastClick2(v)) return
        // Hands this listener to the action so it can reach the dialog.
        val job = GlobalScope.launch(Dispatchers.Main) { RedEnvelopeClickAction(this@RedEnvelopeClickListener)() }
        // Ties the job's lifetime to the clicked view
        JobUtils.dialogInput(job, v)
    }
}
