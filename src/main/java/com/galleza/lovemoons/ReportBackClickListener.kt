/*
 * Runs the activity's onBackPressed on the main dispatcher when clicked, ignoring clicks that
 * ClickGuard reports as too fast, and binds the launched job to the clicked view.
 */
package com.galleza.lovemoons

import android.view.View
import util.ClickGuard as ClickUtil
import util.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReportBackClickListener(val activity: ReportActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickUtil.isFastClick(view)) {
            return
        }

        var job = GlobalScope.launch(Dispatchers.Main) {
            activity.onBackPressed()
        }
        JobBinder.bindToView(job, view)

    }


}
