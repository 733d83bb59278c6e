/*
 * Drops taps that ClickUtils reports as fast double clicks; otherwise launches a main-thread
 * coroutine and hands it to JobBinder along with the tapped view.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickUtils
import util.JobBinder

// 点击监听
class ApiLotteryBeanClickListener(private val bean: TimelinePostActivity.ApiLotteryBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickUtils.isFastDoubleClick(v)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
        }
        JobBinder.bind(job, v)
    }
}
