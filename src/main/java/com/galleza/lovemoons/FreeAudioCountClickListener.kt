/*
 * Handles a click that loads a free-audio count, choosing one of three paths by which constructor
 * built the listener: the group-chat activity, the media-pick dialog with a count and host
 * activity, or the timeline post activity. Each path first asks ClickGuard whether to ignore the
 * click, then launches a main-thread coroutine and ties its job to the clicked view.
 */
package com.galleza.lovemoons

import android.view.View
import androidx.fragment.app.FragmentActivity
import util.bindToView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobTracker
import util.JobBinder as ViewJobs

class FreeAudioCountClickListener private constructor(
    private val groupActivity: FamilyGroupChatActivity?,
    internal val count: Int,
    private val pickDialog: TimelineMediaPickDialog?,
    internal val pickActivity: FragmentActivity?,
    val postActivity: TimelinePostActivity?
) : View.OnClickListener {

    constructor(activity: FamilyGroupChatActivity) : this(activity, 0, null, null, null)

    constructor(
        count: Int,
        dialog: TimelineMediaPickDialog,
        activity: FragmentActivity
    ) : this(null, count, dialog, activity, null)

    constructor(activity: TimelinePostActivity) : this(null, 0, null, null, activity)

    /**
     * Valid only for listeners built with the dialog constructor; otherwise pickDialog is null and
     * the !! throws.
     */
    internal val dialog: TimelineMediaPickDialog
        get() = pickDialog!!

    override fun onClick(view: View) {
        if (groupActivity != null) {
            if (ClickGuard.isFastClick(view)) return
            val job = GlobalScope.launch(Dispatchers.Main) { loadFreeAudioCount(groupActivity, view) }
            JobTracker.bind(job, view)
            return
        }
        if (pickDialog != null) {
            val v = view
            if (ClickGuard.isBlocked(v)) {
                return
            }
            ViewJobs.attach(GlobalScope.launch(Dispatchers.Main) {
                loadFreeAudioCount(this@FreeAudioCountClickListener, v)
            }, v)
            return
        }
        // Reached only when built from TimelinePostActivity, since the other constructors set
        // groupActivity or pickDialog.
        val v = view
        if (ClickGuard.isRepeatedClick(v)) {
            return
        }
        // The launched job is tied to the clicked view.
        GlobalScope.launch(Dispatchers.Main, block = FreeAudioCountCoroutine(this, v)).bindToView(v)
    }
}
