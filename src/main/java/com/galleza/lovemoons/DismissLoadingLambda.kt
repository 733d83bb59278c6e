/*
 * For any response, success or failure, this closes the loading dialog and then dismisses the
 * listener's report dialog, allowing state loss.
 */
package com.galleza.lovemoons

import com.galleza.common.ui.dialog.IkLoadingDialog
import o.ApiResponse

internal class DismissLoadingLambda(
        private val loading: IkLoadingDialog,
        private val coroutine: ReportUserReasonCoroutine
) :
        (ApiResponse<*>) -> Unit {
    override fun invoke(it: ApiResponse<*>) {
        loading.dismiss()
        coroutine.listener.dialog.dismissAllowingStateLoss()
    }
}
