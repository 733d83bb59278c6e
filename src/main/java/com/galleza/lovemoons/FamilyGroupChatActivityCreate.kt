/*
 * Opens a red-package creation dialog from a family chat click. Unless ClickChecker.check stops
 * it, the activity's red-envelope setup runs on the main thread first. After a short delay in the
 * activity's scope, the dialog is shown, and its result is attached as a room message.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.family.red_package.RedPackageCreateDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ClickGuard as ClickChecker
import util.JobBinder
import o.ScopeProvider

class FamilyGroupChatActivityCreate(private val activity: FamilyGroupChatActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickChecker.check(view)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            FamilyGroupChatActivity.initRedEnvelope(activity)
            ScopeProvider.scopeOf(activity).launch(Dispatchers.Main) {
                delay(100)
                // The activity may have closed during the 100 ms delay, so the dialog is shown
                // only while it is still alive.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val redPackageCreateDialog = RedPackageCreateDialog(activity, activity.roomInfo().liveId, activity.roomInfo().familyName) {
                        // When messageStrategy is null, the created package is not attached
                        // anywhere.
                        activity.roomInfo().messageStrategy?.attachMessage(it)
                    }
                    redPackageCreateDialog.show()
                }
            }
        }
        JobBinder.bind(job, view)
    }
}
