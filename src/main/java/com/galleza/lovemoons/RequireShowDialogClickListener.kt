/*
 * Closes the post screen on click: repeated clicks are dropped, and otherwise a main-thread
 * coroutine calls the activity's back handling.
 */
package com.galleza.lovemoons

import android.view.View
import util.ClickGuard
import util.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RequireShowDialogClickListener(private val activity: TimelinePostActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickGuard.isRepeatedClick(v)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            activity.onBackPressed()
        }
        // Binds the job to the clicked view.
        JobBinder.bind(job, v)
    }
}
