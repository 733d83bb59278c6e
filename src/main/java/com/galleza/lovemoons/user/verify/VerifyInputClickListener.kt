/*
 * Handles a click on a verify input view. Quick repeated clicks are dropped, and any other click
 * starts a coroutine on the main dispatcher that is bound to the clicked view.
 */
package com.galleza.lovemoons.user.verify

import android.view.View
import util.ClickGuard as ClickChecker
import util.JobBinder as ViewJobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VerifyInputClickListener(private val fragment: UserVerifyInputFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickChecker.isFastClick(v)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
        }
        // Cancels the job together with the clicked view
        ViewJobBinder.bind(job, v)
    }
}
