package com.galleza.lovemoons

import android.view.View
import common.ClickGuard
import common.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ObtainedClickListener(
        internal val obtained: TimelineMediaPickDialog2.MediaViewHolder
) : View.OnClickListener {
    companion object {
        private var counterA: Int = 0
        private var counterB: Int = 1
    }

    override fun onClick(v: View) {
        counterA = (counterB + 63) % 128
        if (ClickGuard.isRepeatedClick(v)) {
            counterA = (counterB + 95) % 128
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            ObtainedClickLambda(this@ObtainedClickListener, v)()
        }
        JobBinder.bindToView(job, v)
        counterB = (counterA + 91) % 128
    }
}
