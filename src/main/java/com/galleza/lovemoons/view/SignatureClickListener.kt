/*
 * Handles clicks on a signature view. A click that ClickGuard reports as repeated is dropped. Any
 * other click launches a SignatureClickCoroutine in GlobalScope on the main dispatcher and hands
 * the resulting job and the view to ViewJobBinder.bindJob.
 */
@file:Suppress("UNCHECKED_CAST")

package com.galleza.lovemoons.view

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as ViewJobBinder

class SignatureClickListener(val signatureView: VoiceSignatureView) : View.OnClickListener {
    override fun onClick(view: View) {
        // Returning here means a repeated click starts no coroutine and binds no job.
        if (ClickGuard.isRepeatedClick(view)) {
            val step = flowParity + 71
            flowCounter = step % 128
            return
        }
        // The cast works because SignatureClickCoroutine is a two-argument SuspendLambda; launch
        // starts a copy of it through create.
        val job = GlobalScope.launch(Dispatchers.Main, block = SignatureClickCoroutine(null, this, view) as suspend CoroutineScope.() -> Unit)
        ViewJobBinder.bindJob(job, view)
        val step = flowCounter + 81
        flowParity = step % 128
    }

    companion object {
        // Counter state with no effect on the click handling.
        private var flowCounter = 0
        private var flowParity = 1
    }
}
