/*
 * Handles a submit click by dropping rapid repeat clicks and otherwise starting a main-thread
 * coroutine that runs the photo pick and upload flow.
 */
package com.galleza.lovemoons.user.verify

import android.view.View
import util.bindJobToView
import util.ClickGuard.isFastClick as fastClickResultCacheBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserVerifySubmitClickListener(private val fragment: UserVerifyInputFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fastClickResultCacheBy(view)) {
            return
        }

        val job = GlobalScope.launch(Dispatchers.Main) {
            UserVerifySubmitCoroutine(fragment, view)
        }
        // GlobalScope jobs are not tied to any lifecycle, so the job is bound to the clicked view
        // here.
        bindJobToView(job, view)
    }
}
