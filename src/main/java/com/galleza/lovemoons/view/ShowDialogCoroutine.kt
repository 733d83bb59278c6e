package com.galleza.lovemoons.view

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.galleza.lovemoons.custom.UserOnlineStateChangeDialog

import common.OnlineStateStore

internal class ShowDialogCoroutine(
    private val target : UserOnlineStateChangeView,
    private val anchor : View?
) {

    suspend fun invokeSuspend() {
        if (OnlineStateStore.hasUserState()) {
            target.viewModel?.run {
                target.onlineStateDialog = UserOnlineStateChangeDialog(target.context as FragmentActivity,OnlineStateStore.getUserState(),
                    target.viewModel!!
                )
                target.onlineStateDialog?.showDialog()
            }
        } else {
            target.getUserState()
        }
    }

}
