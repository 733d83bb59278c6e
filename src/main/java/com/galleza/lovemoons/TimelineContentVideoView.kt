package com.galleza.lovemoons

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import o.VideoGallery

/**
 * A post's video full screen (TimelinePostContentActivity): its cover; the video player is not in this tree.
 * A tap closes the screen.
 */
class TimelineContentVideoView(context: Context) : FrameLayout(context) {

    fun setData(items: List<VideoGallery.VideoItem>, which: Int) {
        removeAllViews()
        val item = items.getOrNull(which) ?: return
        val cover = SafetySimpleDraweeView(context)
        cover.setImageURI(item.coverUrl)
        cover.setOnClickListener { (context as? Activity)?.finish() }
        addView(cover, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }
}
