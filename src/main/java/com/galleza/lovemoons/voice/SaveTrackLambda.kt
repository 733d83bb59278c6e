/*
 * Runs the same steps as the click listener's coroutine body, packaged as a suspend function
 * object that takes a CoroutineScope and gets the activity from the given FreeAudioClickListener.
 * It fetches the script and stops on a null script or a null getBackground(true). Then it prepares
 * audio, applies the script and sends a BackgroundChangeTrack event.
 */
package com.galleza.lovemoons.voice

import android.view.View
import com.galleza.lovemoons.voice.model.Background
import com.galleza.lovemoons.voice.model.Script
import com.galleza.lovemoons.voice.track.BackgroundChangeTrack
import kotlinx.coroutines.CoroutineScope
import com.quavatro.ingkee.mechanism.track.Trackers

class SaveTrackLambda(
    private val listener: FreeAudioClickListener,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = listener.activity
        val script: Script = VoiceCardCreateActivity.getViewModel(activity).data.value ?: return
        if (script.getBackground(true) == null) return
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
}
