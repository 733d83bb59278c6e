package com.galleza.lovemoons.discover

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import common.ClickFilter
import common.ViewJobs

class DiscoverClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickFilter.shouldIgnore(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            DiscoverClickTask(this@DiscoverClickListener, view).run()
        }
        // 将协程与视图绑定
        ViewJobs.attach(job, view)
    }

}
