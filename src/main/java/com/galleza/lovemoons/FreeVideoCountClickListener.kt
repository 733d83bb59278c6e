/*
 * Handles a click either from the media-pick dialog, which loads a free-video count, or from the
 * group-chat activity, which opens the family detail screen with a loading dialog. Whichever path
 * runs, the click passes a ClickGuard check first and the launched main-thread job is bound to the
 * clicked view.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.common.ui.dialog.IkLoadingDialog
import com.galleza.lovemoons.family.details.FamilyDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import common.DialogUtils as DialogUtil
import util.JobBinder as JobTracker
import util.JobBinder as ViewJobs

class FreeVideoCountClickListener private constructor(
    private val activity: FamilyGroupChatActivity?,
    private val pickDialog: TimelineMediaPickDialog?
) : View.OnClickListener {

    constructor(activity: FamilyGroupChatActivity) : this(activity, null)

    constructor(dialog: TimelineMediaPickDialog) : this(null, dialog)

    /**
     * Throws when built with the activity constructor, because pickDialog is then null.
     */
    internal val dialog: TimelineMediaPickDialog
        get() = pickDialog!!

    override fun onClick(view: View) {
        if (activity == null) {
            val v = view
            if (ClickGuard.isBlocked(v)) {
                return
            }
            ViewJobs.attach(GlobalScope.launch(Dispatchers.Main) {
                loadFreeVideoCount(this@FreeVideoCountClickListener, v)
            }, v)
            return
        }
        if (ClickGuard.isFastClick(view)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            val loadingDialog =  IkLoadingDialog.Builder(activity).create()
            // The result is observed with the activity as lifecycle owner, keyed by the family id
            // from familyInfo().
            FamilyDetailActivity.start(activity, activity.familyInfo().familyId).observe(activity) { res ->
                // 有结果后关闭加载框
                res?.let {
                    DialogUtil.dismiss(loadingDialog)
                }
            }
        }
        JobTracker.bind(job, view)
    }
}
