/*
 * Turns each status a publishing card is posted with into UI. PROCESS opens the upload dialog once
 * and moves its bar, SUCCESS sends the publish track and finishes, FAILED posts the tip, and any
 * other status is ignored.
 */
package com.galleza.lovemoons.voice

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.galleza.lovemoons.voice.model.RecordViewModel
import com.galleza.lovemoons.voice.model.VoiceCard
import com.galleza.lovemoons.voice.track.PublishSuccessTrack
import com.galleza.lovemoons.voice.widget.UploadProgressDialog
import com.quavatro.ingkee.mechanism.track.Trackers

/** Shows a publishing card's progress in [dialog]; a published card closes the screen (FinishRunnable), a failed one says so (ShowTipRunnable). */
internal class ProgressObserver(val dialog: UploadProgressDialog, val provider: RecordModelProvider) : Observer<VoiceCard> {

    /**
     * The finish and tip steps are posted to the main looper, so they run after this onChanged
     * returns.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onChanged(value: VoiceCard) {
        when (value.status) {
            RecordViewModel.Status.PROCESS -> {
                if (!dialog.isShowing) dialog.show()
                // The percent is read from the enum constant's arg2, a single value shared by
                // every card.
                dialog.setProgress(value.status.arg2)
            }
            RecordViewModel.Status.SUCCESS -> {
                Trackers.sendTrackData(PublishSuccessTrack(script_id = value.id.toString(), background_id = value.background.toString()))
                handler.post(FinishRunnable(this))
            }
            RecordViewModel.Status.FAILED -> handler.post(ShowTipRunnable(this))
            else -> Unit
        }
    }
}
