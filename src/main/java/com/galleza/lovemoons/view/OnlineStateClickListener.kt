/*
 * Turns taps on the online-state row into a main-thread coroutine that runs ShowDialogCoroutine
 * for the target view.
 */
package com.galleza.lovemoons.view

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.ClickGuard as FastClickChecker
import util.bindToView

class OnlineStateClickListener(private val target: UserOnlineStateChangeView) : View.OnClickListener {

    override fun onClick(v: View) {
        // Taps that FastClickChecker reports as fast are dropped.
        if(FastClickChecker.isFastClick(v)) return
        GlobalScope.launch(Dispatchers.Main) {
            ShowDialogCoroutine(target, v).invokeSuspend()
        }.bindToView(v)
    }

}
