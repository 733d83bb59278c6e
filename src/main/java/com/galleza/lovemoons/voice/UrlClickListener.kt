/*
 * On click, opens DownloadService.audioPath as a Uri through the activity's navigator. Clicks are
 * ignored while ViewGuard reports the view busy.
 */
package com.galleza.lovemoons.voice

import android.net.Uri
import android.view.View
import util.JobBinder
import util.ClickGuard as ViewGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UrlClickListener(private val activity: VoiceCardCreateActivity) :
        View.OnClickListener {

    override fun onClick(view: View) {
        if (ViewGuard.isBusy(view)) {
            return
        }
        // Runs on the main dispatcher, so the navigator call happens on the UI thread.
        val job = GlobalScope.launch(Dispatchers.Main) {
            with(activity) {
                navigator.launchUrlActivity(this@UrlClickListener.activity, Uri.parse(DownloadService.audioPath))
            }
        }
        // The launched job is handed to JobBinder together with the clicked view.
        JobBinder.bind(job, view)
    }
}
