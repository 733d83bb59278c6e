package com.galleza.lovemoons

import com.quavatro.ingkee.base.ui.dialog.InkeDialogTwoButton
import common.ApiService
import common.dismissSafely
import o.request as launchRequest

class AuthDialogConfirmListener(val outer: AuthDialogShowLambda) : InkeDialogTwoButton.OnBtnClickListener {

    override fun biometricBottomDialogCancel(dialog: InkeDialogTwoButton?) {
        outer.outer.listener.activity.launchRequest(
            ApiService::class.java,
            AuthConfirmRequest(this),
            `TimelinePostActivity$initTitleBar$3$1$2$2`.INSTANCE,
            `TimelinePostActivity$initTitleBar$3$1$2$3`.INSTANCE,
            reqBack = `TimelinePostActivity$initTitleBar$3$1$2$4`.INSTANCE
        )
        // 关闭对话框
        dialog.dismissSafely()
    }

    override fun biometricBottomDialogConfirm(dialog: InkeDialogTwoButton?) {
        dialog.dismissSafely()
    }
}
