/*
 * Click handler for the hall fragment. It drops rapid repeat clicks through ClickGuard, then
 * starts a coroutine on the main dispatcher and binds that job to the clicked view through
 * JobBinder.
 */
package com.galleza.lovemoons.hall

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class HallClickListener(
    val hall: HallFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickGuard.isFastClick(view)) return

        val job = GlobalScope.launch(Dispatchers.Main) {
        }
        JobBinder.bind(job, view!!)
    }
}
