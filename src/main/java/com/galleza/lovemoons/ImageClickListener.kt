/*
 * Handles a tap on one image page, knowing its adapter and position. Fast double clicks are
 * ignored; otherwise a main-thread coroutine is launched and bound to the view.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickUtils
import util.JobBinder

// 图片点击监听
class ImageClickListener(private val adapter: ImageAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickUtils.isFastDoubleClick(v)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
        }
        JobBinder.bind(job, v)
    }
}
