/*
 * Handles taps for TimelinePostActivity: a repeated fast click returns at once, and any other
 * click launches AuthClickAction on the main dispatcher, with the job bound to the tapped view.
 */
package com.galleza.lovemoons

import android.view.View
import util.bindToView
import util.isFastClick as isDoubleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AuthClickListener(val activity: TimelinePostActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.isDoubleClick()) {
            return
        }
        // 启动协程执行异步操作
        val job = GlobalScope.launch(Dispatchers.Main, block = AuthClickAction(this, v))
        job.bindToView(v)
    }
}
