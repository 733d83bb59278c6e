/*
 * Unless ClickGuard.isRepeatClick flags the click, a main-thread coroutine passes the wrapped view
 * and bean.url to VoiceSignatureView.playSignature, and the job is passed with the clicked view to
 * JobBinder.bind.
 */
package com.galleza.lovemoons.view

import android.view.View
import com.galleza.lovemoons.http.UserSignatureBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class VoiceSignaturePlayClickListener(private val voiceSignatureView: VoiceSignatureView, private val bean: UserSignatureBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isRepeatClick(v)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            // The bean is fixed when the listener is built, so every click uses the same url.
            VoiceSignatureView.playSignature(voiceSignatureView, bean.url)
        }
        JobBinder.bind(job, v)
    }
}
