/*
 * Dismisses the report-reason dialog on a click by launching the dismissal on the main dispatcher
 * and binding that job to the clicked view.
 */
package com.galleza.lovemoons

import android.view.View
import util.bindToView
import util.isFastClick as mayOpenLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReportUserReasonDialogDismissListener(
    private val dialog: PBlockReport.ReportUserReasonDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A true result ends the click here, leaving the dialog open.
        if (view.mayOpenLink()) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            dialog.dismissAllowingStateLoss()
        }
        // Ties the launched job to the clicked view
        job.bindToView(view)
    }
}
