/*
 * Shows a failure toast for a report response: code 100102 shows the server's own message, and any
 * other code shows the report_fail string.
 */
package com.galleza.lovemoons

import o.ApiResponse
import o.ToastUtils as ToastHelper

internal class ReportFailToastLambda(private val coroutine: ReportUserReasonCoroutine) :
        (ApiResponse<*>) -> Unit {
    override fun invoke(it: ApiResponse<*>) {
        if (it.code == 100102) {
            ToastHelper.show(it.message)
            return
        }
        ToastHelper.show(coroutine.listener.dialog.resources.getString(R.string.report_fail))
    }
}
