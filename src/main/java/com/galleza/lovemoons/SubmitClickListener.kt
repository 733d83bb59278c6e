/*
 * Mirrors the skip listener: it ignores fast clicks, then runs saveProfile(true) in a GlobalScope
 * coroutine on the main dispatcher and binds the job to the view.
 */
package com.galleza.lovemoons

import android.view.View
import util.bindTo
import util.isFastClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SubmitClickListener(private val activity: SexCompleteActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Ignore repeated clicks
        if (v.isFastClick()) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            // True here, where the skip listener passes false.
            activity.saveProfile(true)
        }
        // Tie the running job to the clicked view
        job.bindTo(v)
    }
}
