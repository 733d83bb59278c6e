package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickUtils
import util.JobBinder

// 点击监听
class RedEnvelopeClickListener(private val activity: TimelinePostActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickUtils.isFastDoubleClick(v)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
        }
        JobBinder.bind(job, v)
    }
}
