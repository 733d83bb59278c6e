/*
 * Sends a report for the dialog's user id and the typed reason through the given ReportApi,
 * returning that call's result.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.EditText
import com.galleza.lovemoons.http.ApiCommonReportParam
import app.ReportApi

internal class ReportUserReasonDialogSubmitLambda(
    private val dialog: PBlockReport.ReportUserReasonDialog,
    private val root: View
) {
    suspend fun send(api: ReportApi): Any? {
        val userId = dialog.reportUserId()
        // The reason text is read when send runs, not when this object is built.
        val pb =
            ApiCommonReportParam(
                userId,
                root.findViewById<EditText>(R.id.etReportReason)
                    .text.toString()
            )
        return api.report(pb)
    }
}
