/*
 * Gates each click through ClickGuard.isBlocked and, when it passes, launches a
 * UserInfoViewFirstUrlClickCoroutine on Dispatchers.Main; the launched Job and the clicked view go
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

internal class UserInfoViewFirstUrlClickListener : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Ignore the click when the guard rejects it
        if (ClickGuard.isBlocked(view)) {
            return
        }
        val userInfoViewFirstUrlClickListener = this
        // The listener instance and the view become the coroutine's constructor arguments, with
        // null as its continuation. Launching in GlobalScope means only bind links the job to the
        // view.
        GlobalScope.launch(Dispatchers.Main, block = (UserInfoViewFirstUrlClickCoroutine(null, userInfoViewFirstUrlClickListener, view) as suspend CoroutineScope.() -> Unit)).let{ ViewJobBinder.bind(it,view) }
    }



    companion object {
        private var apiNewUserPackage = 1


        private var first = true

        private var num = 0
        private var qualifications = 128

        private var urlChars = charArrayOf()

        private var byteSource = true
    }

}
