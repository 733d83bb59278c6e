package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickUtils
import util.JobBinder as JobUtils

class NewUserPackageFirstClickListener(val bean: TimelineMediaPickDialog.ItemHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore repeated taps in quick succession
        if (ClickUtils.isFastClick2(v)) return
        val job = GlobalScope.launch(Dispatchers.Main) { NewUserPackageFirstClickAction(this@NewUserPackageFirstClickListener, v)() }
        // Ties the job's lifetime to the clicked view
        JobUtils.dialogInput(job, v)
    }
}
