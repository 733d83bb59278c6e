package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickUtils
import util.JobUtils

class RedEnvelopeClickListener(val dialog: TimelineMediaPickDialog2) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore repeated taps in quick succession
        if (ClickUtils.isFastClick2(v)) return
        val job = GlobalScope.launch(Dispatchers.Main) { RedEnvelopeClickAction(this@RedEnvelopeClickListener)() }
        // Ties the job's lifetime to the clicked view
        JobUtils.dialogInput(job, v)
    }
}
