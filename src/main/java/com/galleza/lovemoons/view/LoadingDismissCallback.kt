package com.galleza.lovemoons.view

import com.galleza.common.ui.dialog.IkLoadingDialog
import util.LoadingHelper

internal class LoadingDismissCallback(private val loading: IkLoadingDialog) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        result?.run {
            LoadingHelper.dismiss(loading)
        }
    }
}
