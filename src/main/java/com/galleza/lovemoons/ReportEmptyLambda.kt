/*
 * A reason-list response callback that ignores whatever response it receives.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.http.ReasonDataBean
import o.ApiResponse

internal object ReportEmptyLambda : (ApiResponse<List<ReasonDataBean>>) -> Unit {
    override fun invoke(it: ApiResponse<List<ReasonDataBean>>) {
    }
}
