/*
 * Handles the buttons of the code-2 dialog. Its cancel callback sends AuthCancelRequest, runs
 * AuthCancelLambda on success and toasts the server's errorMsg on failure, where only errorCode 0
 * counts as success.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.base.ui.dialog.InkeDialogTwoButton
import common.DialogUtils
import core.PostApi as ApiService
import o.ToastUtils
import o.request as launchRequest

class AuthDialogCancelListener(val outer: AuthDialogShowLambda) :
    InkeDialogTwoButton.OnBtnClickListener {

    override fun onCancel(dialog: InkeDialogTwoButton?) {
        outer.outer.listener.activity.launchRequest(
            ApiService::class.java,
            AuthCancelRequest(this),
            AuthCancelLambda(this),
            { ToastUtils.show(it.errorMsg) },
            successStrategy = { it.errorCode == 0 }
        )
        // 关闭对话框
        DialogUtils.dismiss(dialog)
    }

    /**
     * The confirm button only closes the dialog and sends no request.
     */
    override fun onConfirm(dialog: InkeDialogTwoButton?) {
        DialogUtils.dismiss(dialog)
    }
}
