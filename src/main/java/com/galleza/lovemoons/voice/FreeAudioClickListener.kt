/*
 * Handles a click by launching a main-thread coroutine that reads the current script from the
 * activity's view model, prepares audio from the recorder path, applies the script, then sends a
 * BackgroundChangeTrack event. It does nothing when isRepeatedClick flags the click, when the
 * script is null, or when getBackground(true) returns null. The launched job is handed to bindTo
 * together with the clicked view.
 */
package com.galleza.lovemoons.voice

import android.view.View
import com.galleza.lovemoons.voice.model.Background
import com.galleza.lovemoons.voice.model.Script
import com.galleza.lovemoons.voice.track.BackgroundChangeTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.bindTo
import util.isFastClick as isRepeatedClick
import com.quavatro.ingkee.mechanism.track.Trackers

class FreeAudioClickListener(
    val activity: VoiceCardCreateActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.isRepeatedClick()) return
        val job: Job = GlobalScope.launch(Dispatchers.Main) {
            val script: Script = VoiceCardCreateActivity.getViewModel(activity).data.value ?: return@launch
            if (script.getBackground(true) == null) return@launch
            VoiceCardCreateActivity.prepareAudio(
                activity,
                VoiceCardCreateActivity.getRecorder(activity).path(),
                script.local ?: script.accompany
            )
            VoiceCardCreateActivity.applyScript(activity, script, true, false)

            val id = script.id
            val background: Background? = script.getBackground(false)
            Trackers.sendTrackData(BackgroundChangeTrack(
                script_id = id.toString(),
                background_id = (background?.id ?: 0).toString()
            ))
        }
        job.bindTo(view)
    }
}
