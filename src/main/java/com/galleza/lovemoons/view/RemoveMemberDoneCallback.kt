/*
 * Dismisses the given loading dialog whenever a response arrives, without looking at what the
 * response holds.
 */
package com.galleza.lovemoons.view

import com.galleza.common.ui.dialog.IkLoadingDialog

import o.ApiResponse

internal class RemoveMemberDoneCallback(private val loading: IkLoadingDialog) : (ApiResponse<*>) -> Unit {

    override fun invoke(response: ApiResponse<*>) {
        loading.dismiss()
    }
}
