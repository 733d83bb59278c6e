package com.galleza.lovemoons

import o.ApiResponse
import o.ToastUtils as ToastUtil

internal class ReportFailLambda(private val click: ReportSubmitClick) : (ApiResponse<*>) -> Unit {
    override fun invoke(it: ApiResponse<*>) {
        // Code 100102 comes with a message from the server that is shown as is
        if (it.code == 100102) {
            ToastUtil.show(it.message)
        } else {
            ToastUtil.show(click.activity.resources.getString(R.string.report_fail))
        }
    }
}
