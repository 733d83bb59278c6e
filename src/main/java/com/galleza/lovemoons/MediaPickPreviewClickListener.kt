/*
 * Handles taps on the video preview: it drops repeated clicks, then launches the click work as a
 * main-thread coroutine and passes that job to bindJob along with the clicked view.
 */
package com.galleza.lovemoons

import android.view.View
import util.bindJob
import util.isFastClick as isRepeatClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaPickPreviewClickListener(val factory: VideoPreviewViewFactory) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignore repeated clicks
        if (view.isRepeatClick()) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main, block = onClickBlock(this, view))
        bindJob(job, view)
    }
}
