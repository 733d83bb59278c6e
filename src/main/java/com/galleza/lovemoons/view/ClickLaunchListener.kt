/*
 * Handles clicks on the speed-match control: unless ClickGuard says the click should be ignored,
 * it launches ClickLaunchCoroutine in GlobalScope on the main dispatcher and passes the returned
 * Job and the clicked view to JobBinder.bind.
 */
package com.galleza.lovemoons.view

import android.view.View
import util.ClickGuard
import util.JobBinder as JobViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ClickLaunchListener(val view: HomeSpeedMatchView) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickGuard.shouldIgnore(view)) return
        @Suppress("UNCHECKED_CAST")
        val keys = GlobalScope.launch(Dispatchers.Main, block = ClickLaunchCoroutine(null, this, view) as suspend CoroutineScope.() -> Unit)
        JobViewBinder.bind(keys, view)
    }
}
