/*
 * For any report response, shows the report_success_tip string as a toast, using the resources of
 * the listener's dialog.
 */
package com.galleza.lovemoons

import o.ApiResponse
import o.ToastUtils as ToastHelper

internal class ReportSuccessToastLambda(private val coroutine: ReportUserReasonCoroutine) :
        (ApiResponse<*>) -> Unit {
    override fun invoke(it: ApiResponse<*>) {
        ToastHelper.show(coroutine.listener.dialog.resources.getString(R.string.report_success_tip))
    }
}
