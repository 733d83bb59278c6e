package com.galleza.lovemoons.view

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class VoiceSignatureEmptyClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isRepeatClick(v)) {
            return
        }
        // The coroutine has no work of its own; it is only bound to the view
        val job = GlobalScope.launch(Dispatchers.Main) {
        }
        JobBinder.bind(job, v)
    }
}
