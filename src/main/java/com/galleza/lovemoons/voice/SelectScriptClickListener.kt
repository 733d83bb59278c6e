/*
 * Opens the script picker on a tap. When ViewGuard.isBusy reports the view busy, the tap is
 * dropped. Otherwise a main-thread coroutine calls showDialog, and JobBinder ties that job to the
 * view.
 */
package com.galleza.lovemoons.voice

import android.view.View
import util.JobBinder
import util.ClickGuard as ViewGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SelectScriptClickListener(private val activity: VoiceCardCreateActivity) :
        View.OnClickListener {

    override fun onClick(view: View) {
        if (ViewGuard.isBusy(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            with(activity) {
                showDialog()
            }
        }
        JobBinder.bind(job, view)
    }
}
