/*
 * Click listener shared by two kinds of holder, a TimelineMediaPickDialog action holder or a
 * TimelinePostActivity image holder, fixed by the constructor used. A post-holder click is dropped
 * when ClickGuard.isRapid and otherwise launches QualificationsClickCoroutine. An action-holder
 * click is dropped when ClickGuard.isRepeatedClick and otherwise launches
 * QualificationsClickLambda. Both run on the main dispatcher and bind the job to the view through
 * JobBinder.
 */
package com.galleza.lovemoons

import android.view.View
import util.ClickGuard
import util.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.JobBinder as JobTracker

@Suppress("SpellCheckingInspection", "ObjectPropertyName")
class PostVideoCoverClickListener private constructor(
        private val actionHolder: TimelineMediaPickDialog.ActionViewHolder?,
        private val postHolder: TimelinePostActivity.ImageItemHolder?
) : View.OnClickListener {

    constructor(qualifications: TimelineMediaPickDialog.ActionViewHolder) : this(qualifications, null)

    constructor(holder: TimelinePostActivity.ImageItemHolder) : this(null, holder)

    /**
     * Each getter throws through !! when the listener was built with the other constructor.
     */
    internal val qualifications: TimelineMediaPickDialog.ActionViewHolder
        get() = actionHolder!!

    val holder: TimelinePostActivity.ImageItemHolder
        get() = postHolder!!

    companion object {
        private var counterA: Int = 0
        private var counterB: Int = 1
    }

    override fun onClick(v: View) {
        if (postHolder != null) {
            if (ClickGuard.isRapid(v)) {
                return
            }
            JobTracker.bind(GlobalScope.launch(Dispatchers.Main, block = QualificationsClickCoroutine(null, this, v)), v)
            return
        }
        counterB = (counterA + 61) % 128
        if (ClickGuard.isRepeatedClick(v)) {
            counterB = (counterA + 123) % 128
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            QualificationsClickLambda(this@PostVideoCoverClickListener, v)()
        }
        JobBinder.bindToView(job, v)
    }
}
