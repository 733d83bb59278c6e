/*
 * Click handler bound to a VoiceCardCreateActivity: it ignores clicks that ClickGuard reports as
 * repeated, then launches a coroutine on the main dispatcher and binds its Job to the clicked
 * view.
 */
package com.galleza.lovemoons.voice

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder as JobViewBinder

class FreeVideoCountClickListener(private val activity: VoiceCardCreateActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickGuard.isRepeatedClick(v)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
        }
        JobViewBinder.bind(job, v)
    }
}
