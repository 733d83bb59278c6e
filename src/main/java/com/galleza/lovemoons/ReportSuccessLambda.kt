/*
 * Shows the report-success string resource as a toast, ignoring the response contents.
 */
package com.galleza.lovemoons

import o.ApiResponse
import o.ToastUtils as ToastUtil

internal class ReportSuccessLambda(private val click: ReportSubmitClick) : (ApiResponse<*>) -> Unit {
    override fun invoke(it: ApiResponse<*>) {
        ToastUtil.show(click.activity.resources.getString(R.string.report_success_tip))
    }
}
