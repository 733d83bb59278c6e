package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewScope

/**
 * Ignores repeated clicks; otherwise runs the owner's click handling on the main
 * thread and ties the started job to the clicked view.
 */
class TimelineImageClickListener(
    private val owner: TimelineContentImageView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!ClickGuard.isRecentlyClicked(v)) {
            val job = GlobalScope.launch(Dispatchers.Main) {
                owner.handleClick()
            }
            ViewScope.attach(job, v)
        }
    }
}
