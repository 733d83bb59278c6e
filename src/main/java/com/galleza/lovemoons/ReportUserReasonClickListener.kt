/*
 * Each click that ClickGuard does not reject as too fast launches a ReportUserReasonCoroutine on
 * the main dispatcher in GlobalScope, and binds the resulting job to the clicked view.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobTracker

class ReportUserReasonClickListener(
        internal val dialog: PBlockReport.ReportUserReasonDialog,
        internal val layout: FrameLayout
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickGuard.isFastClick(v)) return
        // The coroutine holds this listener, which is how the response handlers reach the dialog.
        val coroutine = ReportUserReasonCoroutine(null, this, v)
        GlobalScope.launch(Dispatchers.Main, block = coroutine).apply {
            JobTracker.bind(this, v)
        }
    }
}
