package com.galleza.lovemoons.discover

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.ViewJobs

@Suppress("DEPRECATION")
class QualificationsClickListener(private val dialog: DiscoverFilterDialog): View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.shouldSkip(view)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
        }
        ViewJobs.bind(job, view)
    }
}
