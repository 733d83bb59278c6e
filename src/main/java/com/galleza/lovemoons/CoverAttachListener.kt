/*
 * Tracks which video row is attached to the window: attaching registers the holder with its
 * activity and redraws the cover and status icon, and detaching clears the registration.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.ImageView

import com.galleza.lovemoons.custom.TextureRenderView
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

class CoverAttachListener(private val holder: TimelinePostActivity.VideoHolder) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
        // Passing null clears the record, so the activity stops pointing at a detached row.
        TimelinePostActivity.setAttachedHolder(holder.activity, null)
    }

    override fun onViewAttachedToWindow(v: View) {
        TimelinePostActivity.setAttachedHolder(holder.activity, holder)
        // Without video data the holder stays registered, but the cover, icon and player are left
        // as they were.
        val post = holder.getVideoData() ?: return
        holder.itemView.findViewById<SafetySimpleDraweeView>(R.id.video_cover).setVisibility(View.VISIBLE)
        holder.itemView.findViewById<SafetySimpleDraweeView>(R.id.video_cover).setImageURI(post.cover)
        holder.itemView.findViewById<ImageView>(R.id.video_status).setVisibility(if (holder.isCoverHidden()) View.INVISIBLE else View.VISIBLE)
        // Playback starts only while the status icon is hidden
        if (holder.isCoverHidden()) {
            TimelinePostActivity.videoPlayer(holder.activity).play(post.url, holder.itemView.findViewById<TextureRenderView>(R.id.video_render), true)
        }
    }
}
