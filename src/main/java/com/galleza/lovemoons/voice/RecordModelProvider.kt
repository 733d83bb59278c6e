/*
 * Invoking it returns the activity-scoped RecordViewModel after making an UploadProgressDialog and
 * observing the model's publish data with a ProgressObserver that holds the dialog and this
 * provider.
 */
package com.galleza.lovemoons.voice

import com.galleza.lovemoons.voice.model.RecordViewModel
import com.galleza.lovemoons.voice.widget.UploadProgressDialog

import androidx.lifecycle.ViewModelProvider

internal class RecordModelProvider(val activity: VoiceCardCreateActivity) : () -> RecordViewModel {
    override fun invoke(): RecordViewModel {
        return createModel()
    }

    private fun createModel(): RecordViewModel {
        // Repeated calls get the same model for this activity, but each call adds another dialog
        // and observer.
        val model = ViewModelProvider(activity).get(RecordViewModel::class.java)
        val dialog = UploadProgressDialog(activity)
        model.publish.observe(activity, ProgressObserver(dialog, this))
        return model
    }
}
