/*
 * Handles a click for a media pick dialog, a media view holder or a video holder, whichever
 * constructor built it. A click that passes a ClickGuard check launches a main-dispatcher
 * coroutine in GlobalScope and hands the job to JobBinder with the clicked view.
 */
package com.galleza.lovemoons

import android.view.View
import util.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.JobBinder as JobTracker
import util.ClickGuard
import util.JobBinder as ViewJobs

/**
 * Exactly one field is non-null, since each public constructor sets one and passes null for the
 * others.
 */
class ObtainedClickListener private constructor(
    private val pickDialog: TimelineMediaPickDialog?,
    private val mediaHolder: TimelineMediaPickDialog.MediaViewHolder?,
    private val videoHolder: TimelinePostActivity.VideoHolder?
) : View.OnClickListener {

    constructor(dialog: TimelineMediaPickDialog) : this(dialog, null, null)

    constructor(obtained: TimelineMediaPickDialog.MediaViewHolder) : this(null, obtained, null)

    constructor(holder: TimelinePostActivity.VideoHolder) : this(null, null, holder)

    /**
     * These accessors throw a NullPointerException when read on a listener built by another
     * constructor.
     */
    internal val dialog: TimelineMediaPickDialog
        get() = pickDialog!!

    internal val obtained: TimelineMediaPickDialog.MediaViewHolder
        get() = mediaHolder!!

    val holder: TimelinePostActivity.VideoHolder
        get() = videoHolder!!

    companion object {
        private var counterA: Int = 0
        private var counterB: Int = 1
    }

    override fun onClick(v: View) {
        if (mediaHolder != null) {
            counterA = (counterB + 63) % 128
            if (ClickGuard.isRepeatedClick(v)) {
                counterA = (counterB + 95) % 128
                return
            }
            val job = GlobalScope.launch(Dispatchers.Main) {
                ObtainedClickLambda(this@ObtainedClickListener, v)()
            }
            JobBinder.bindToView(job, v)
            counterB = (counterA + 91) % 128
            return
        }
        if (videoHolder != null) {
            if (ClickGuard.isRapid(v)) {
                return
            }
            JobTracker.bind(GlobalScope.launch(Dispatchers.Main, block = ObtainedClickCoroutine(null, this, v)), v)
            return
        }
        // Reached only for the dialog listener, because the other two branches return first.
        if (ClickGuard.isBlocked(v)) {
            return
        }
        ViewJobs.attach(GlobalScope.launch(Dispatchers.Main) {
            loadObtained(this@ObtainedClickListener, v)
        }, v)
    }
}
