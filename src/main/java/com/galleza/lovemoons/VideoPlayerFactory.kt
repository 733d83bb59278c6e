/*
 * Builds a video controller for the media pick dialog. Its prepare and complete callbacks hold
 * this factory, and its play callback can hide the cover image once playback has started.
 */
package com.galleza.lovemoons

import android.view.View
import androidx.lifecycle.lifecycleScope as dialogScope
import video.VideoController as VideoPlayerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class VideoPlayerFactory(val dialog: TimelineMediaPickDialog) : () -> VideoPlayerHolder {
    override fun invoke() = VideoPlayerHolder().apply {
        setOnNextCallback(PrepareCallback(this@VideoPlayerFactory))
        onCompleteCallback = CompleteCallback(this@VideoPlayerFactory)
        setOnPlayCallback {
            dialog.dialogScope.launch(Dispatchers.Main) {
                // Hide the cover image shortly after playback starts
                delay(300L)
                // The cover is hidden only when both the first value of remainingTime and
                // keepCover are false; otherwise it stays visible.
                if (!dialog.remainingTime.first) {
                    if (!dialog.keepCover) {
                        dialog.mediaPickPreviewVideoBg.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }
}
