/*
 * Starts recording indirectly by simulating a tap on the recording button, so that button's click
 * handler runs as if the user had pressed it.
 */
package com.galleza.lovemoons.voice

import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.CircleProgressBar

internal class StartRecorderLambda(val activity: VoiceCardCreateActivity) : Function0<Unit> {

    override fun invoke() {
        return clickRecordButton()
    }

    fun clickRecordButton() {
        activity.findViewById<CircleProgressBar>(R.id.voice_recording_btn).performClick()
    }

}
