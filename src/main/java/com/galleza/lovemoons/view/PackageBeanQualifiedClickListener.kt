package com.galleza.lovemoons.view

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewJobs

/**
 * Click handler for a package item; the launched coroutine reads
 * [beanQualification] and [count] from this listener.
 */
class PackageBeanQualifiedClickListener(
    val beanQualification: UserInfoView.PackageBean.ItemHolder,
    val count: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main, block = PackageBeanQualifiedCoroutine(this, view))
        ViewJobs.bindJob(job, view)
    }
}
