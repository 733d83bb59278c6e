/*
 * Unless the guard rejects the view, a click runs the section's item handler with the view and
 * this listener's index in a main-thread coroutine whose job goes to the binder.
 */
package com.galleza.lovemoons.view

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

/**
 * The index is fixed per listener, so each item needs its own instance.
 */
class UserSectionItemClickListener(private val section: UserInfoView.UserSection, private val index: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickGuard.shouldIgnore(v)) {
            return
        }
        val job: Job = GlobalScope.launch(Dispatchers.Main) {
            section.onItemClick(v, index)
        }
        // Ties the coroutine to the clicked view
        JobBinder.bind(job, v)
    }
}
