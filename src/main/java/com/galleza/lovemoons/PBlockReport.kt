package com.galleza.lovemoons

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.view.BottomBaseDialog

/**
 * The quick report of a user: where no reasons can be chosen (the report page got none from the server), the
 * reason is written in [ReportUserReasonDialog] and sent for the user (ReportUserReasonClickListener).
 */
class PBlockReport {

    /** A bottom dialog with the reason's input, a submit and a close button, for the reported user [uid]. */
    class ReportUserReasonDialog(activity: FragmentActivity, private val uid: Int) : BottomBaseDialog(activity) {

        fun reportUserId(): Int = uid

        override fun initView(layout: FrameLayout) {
            View.inflate(requireContext(), R.layout.dialog_report_user_reason, layout)
            layout.findViewById<View>(R.id.reportReasonSubmit).setOnClickListener(ReportUserReasonClickListener(this, layout))
            layout.findViewById<View>(R.id.reportReasonClose).setOnClickListener(ReportUserReasonDialogDismissListener(this))
        }
    }
}
