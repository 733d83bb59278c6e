package com.galleza.lovemoons

import android.view.View
import common.VideoPlayerHolder
import common.dialogScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class VideoPlayerFactory(private val dialog: TimelineMediaPickDialog) : () -> VideoPlayerHolder {
    override fun invoke() = VideoPlayerHolder().apply {
        setOnPrepared(PrepareCallback(this@VideoPlayerFactory))
        setOnCompletion(CompleteCallback(this@VideoPlayerFactory))
        setOnPlay {
            dialog.dialogScope.launch(Dispatchers.Main) {
                // Hide the cover image shortly after playback starts
                delay(300L)
                if (!dialog.remainingTime.first) {
                    if (!dialog.keepCover) {
                        dialog.mediaPickPreviewVideoBg.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }
}
