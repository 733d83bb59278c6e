package com.galleza.lovemoons

import android.view.View

import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

internal class ObtainedRunnable(private val holder: TimelinePostActivity.VideoHolder) : Runnable {
    override fun run() {
        // The cover is hidden once the player is no longer idle
        if (!TimelinePostActivity.videoPlayer(holder.activity).isIdle()) {
            holder.itemView.findViewById<SafetySimpleDraweeView>(R.id.video_cover).visibility = View.GONE
        }
    }
}
