package com.galleza.lovemoons

import android.view.View
import app.ReportApi
import com.galleza.common.ui.dialog.IkLoadingDialog
import kotlinx.coroutines.CoroutineScope
import o.ApiClient
import o.ApiResponse
import kotlin.coroutines.Continuation

/**
 * The quick report dialog's submit (ReportUserReasonClickListener): the reason written in the dialog is sent for
 * the dialog's user (api/common/report) behind a loading dialog; the answer is shown in a toast, and once the
 * report is taken the loading dialog and the report dialog close.
 */
internal class ReportUserReasonCoroutine(
        private val completion: Continuation<Unit>?,
        internal val listener: ReportUserReasonClickListener,
        private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loading = IkLoadingDialog.Builder(view.context).create()
        val submit = ReportUserReasonDialogSubmitLambda(listener.dialog, listener.layout)
        val sent = ReportSuccessToastLambda(this)
        val close = DismissLoadingLambda(loading, this)
        val refused = ReportFailToastLambda(this)
        ApiClient.launchRequest(ReportApi::class.java, { submit.send(it) as ApiResponse<*> },
                success = { sent(it); close(it) },
                fail = { loading.dismiss(); refused(it) },
                errorHandler = { loading.dismiss(); ApiClient.defaultErrorHandler?.invoke(it) },
                coroutineScope = scope)
    }
}
