package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class VideoIndicatorHideSuspend(private val outer: VideoIndicatorHideAction) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)

        // Only hide the indicator if playback was not paused again and no seek is in progress
        if (!outer.outer.dialog.videoPlayer.isPaused() && !outer.outer.dialog.isSeeking) {
            outer.outer.dialog.videoIndicator.visibility = View.INVISIBLE
        }
    }
}
