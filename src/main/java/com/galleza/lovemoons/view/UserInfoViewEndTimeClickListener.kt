/*
 * Drops the click when ClickGuard.isBlocked reports the view as blocked; otherwise starts a
 * UserInfoViewEndTimeClickCoroutine on the main thread and passes the resulting Job with the view
 * to ViewJobBinder.bind.
 */
package com.galleza.lovemoons.view

import android.view.View
import util.ClickGuard
import util.JobBinder as ViewJobBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class UserInfoViewEndTimeClickListener : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Ignore the click when the guard rejects it
        if (ClickGuard.isBlocked(view)) {
            return
        }
        val userInfoViewEndTimeClickListener = this
        // GlobalScope binds the job to no lifecycle. The coroutine object is built with a null
        // continuation, this listener and the view, then cast to the suspend block type launch
        // accepts.
        GlobalScope.launch(Dispatchers.Main, block = (UserInfoViewEndTimeClickCoroutine(null, userInfoViewEndTimeClickListener, view) as suspend CoroutineScope.() -> Unit)).let{ ViewJobBinder.bind(it,view) }
    }




    companion object {
        private var chars = charArrayOf()

        private var num = 0

        private var qualifications = 1

        private var key = -1895506030807497285L
    }
}
