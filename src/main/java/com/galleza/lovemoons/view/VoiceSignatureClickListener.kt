/*
 * Turns a click into a click on another view: unless ClickGuard.isRepeatClick flags it, a
 * main-thread coroutine clicks the view that VoiceSignatureView.getTargetView returns, and the job
 * is passed with the clicked view to JobBinder.bind.
 */
package com.galleza.lovemoons.view

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class VoiceSignatureClickListener(private val voiceSignatureView: VoiceSignatureView) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isRepeatClick(v)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            // performClick runs the target view's own click listener, so that listener does the
            // real work.
            VoiceSignatureView.getTargetView(voiceSignatureView).performClick()
        }
        JobBinder.bind(job, v)
    }
}
