package com.galleza.lovemoons.voice

import com.galleza.lovemoons.R
import com.galleza.lovemoons.voice.widget.CircleProgressBar

internal class StartRecorderLambda(val activity: VoiceCardCreateActivity) : Function0<Unit> {

    override fun invoke() {
        return clickRecordButton()
    }

    fun clickRecordButton() {
        (activity.`_$_findCachedViewById`(R.id.voice_recording_btn) as CircleProgressBar).performClick()
    }

}
