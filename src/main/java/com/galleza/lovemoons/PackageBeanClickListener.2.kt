package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import support.ClickGuard
import support.JobBinder

class PackageBeanClickListener(val fragment: UserInfoEditFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickGuard.isBlocked(view)) return

        val job = GlobalScope.launch(Dispatchers.Main, block = PackageBeanLaunchBlock(null, this, view))
        JobBinder.bind(job, view!!)
    }
}
