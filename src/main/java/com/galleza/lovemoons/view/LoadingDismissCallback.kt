/*
 * Dismisses the loading dialog when a result arrives.
 */
package com.galleza.lovemoons.view

import com.galleza.common.ui.dialog.IkLoadingDialog

internal class LoadingDismissCallback(private val loading: IkLoadingDialog) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        // True and false both dismiss; null leaves the dialog showing.
        result?.run {
            loading.dismiss()
        }
    }
}
