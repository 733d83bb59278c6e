/*
 * Makes the dialog's video indicator VISIBLE straight away, without the delay or the playback
 * checks the hide path applies.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class VideoIndicatorShowSuspend(private val outer: VideoIndicatorShowAction) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        outer.outer.dialog.videoIndicator.visibility = View.VISIBLE
    }
}
