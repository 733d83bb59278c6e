/*
 * Handles the buttons of the code-1 dialog. Its cancel callback sends AuthConfirmRequest, toasts
 * the authfirst_post_reported string when errorCode is 0, and otherwise toasts the server's
 * errorMsg.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.base.ui.dialog.InkeDialogTwoButton
import common.DialogUtils
import core.PostApi as ApiService
import o.ToastUtils
import o.request as launchRequest

class AuthDialogConfirmListener(val outer: AuthDialogShowLambda) : InkeDialogTwoButton.OnBtnClickListener {

    override fun onCancel(dialog: InkeDialogTwoButton?) {
        outer.outer.listener.activity.launchRequest(
            ApiService::class.java,
            AuthConfirmRequest(this),
            { ToastUtils.show(outer.outer.listener.activity.getString(R.string.authfirst_post_reported)) },
            { ToastUtils.show(it.errorMsg) },
            successStrategy = { it.errorCode == 0 }
        )
        // 关闭对话框
        DialogUtils.dismiss(dialog)
    }

    /**
     * The confirm button only closes the dialog, so no request is sent from it.
     */
    override fun onConfirm(dialog: InkeDialogTwoButton?) {
        DialogUtils.dismiss(dialog)
    }
}
