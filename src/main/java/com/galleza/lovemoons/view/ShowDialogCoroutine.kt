/*
 * Opens the online-state dialog when a user state is already loaded, and otherwise asks the view
 * to fetch one so that a later tap can open it.
 */
package com.galleza.lovemoons.view

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.galleza.lovemoons.custom.UserOnlineStateChangeDialog

internal class ShowDialogCoroutine(
    private val target : UserOnlineStateChangeView,
    private val anchor : View?
) {

    suspend fun invokeSuspend() {
        // This check guards the !! reads below.
        if (target.viewModel?.userState?.value != null) {
            target.viewModel?.run {
                target.onlineStateDialog = UserOnlineStateChangeDialog(target.context as FragmentActivity,target.viewModel!!.userState.value!!,
                    target.viewModel!!
                )
                target.onlineStateDialog?.showDialog()
            }
        } else {
            target.getUserState()
        }
    }

}
