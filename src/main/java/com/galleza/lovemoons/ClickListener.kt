/*
 * Handles taps for SayHelloToRecorderActivity by launching a ClickCoroutine on the main
 * dispatcher, unless ClickGuard blocks the view.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobViewBinder

internal class ClickListener(activity: SayHelloToRecorderActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isBlocked(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main, block = ClickCoroutine(this, view))
        // Binds the launched job to the tapped view through JobBinder.
        JobViewBinder.bind(job, view)
    }

    val activity: SayHelloToRecorderActivity

    init {
        this.activity = activity
    }
}
