/*
 * Closes the given loading dialog on every call, whatever response or null it receives.
 */
package com.galleza.lovemoons

import com.galleza.common.ui.dialog.IkLoadingDialog
import o.ApiResponse

internal class ReportDismissLambda(private val loading: IkLoadingDialog) : (ApiResponse<*>?) -> Unit {
    override fun invoke(it: ApiResponse<*>?) {
        loading.dismiss()
    }
}
