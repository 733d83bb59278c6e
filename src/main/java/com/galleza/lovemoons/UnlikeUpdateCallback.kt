/*
 * Applies an unlike locally. It lowers the post's like count by one and clears its like status,
 * then shows the new count and the unselected icon. It also sends a like-click track with result 2
 * and marks the activity's likes as changed.
 */
package com.galleza.lovemoons

import android.widget.ImageView
import android.widget.TextView
import com.galleza.lovemoons.track.PostPageLikeClickTrack
import o.ApiResponse

class UnlikeUpdateCallback(private val listener: PostLikeCoroutine) : (ApiResponse<*>) -> Unit {
	override fun invoke(response: ApiResponse<*>) {
		// The response is not read. For example, a post with 5 likes shows 4.
		TimelinePostActivity.getPost(listener.listener.activity).likeNum = TimelinePostActivity.getPost(listener.listener.activity).likeNum - 1
		TimelinePostActivity.getPost(listener.listener.activity).likeStatus = 0
		listener.listener.activity.findViewById<TextView>(R.id.like_count).text = TimelinePostActivity.getPost(listener.listener.activity).likeNum.toString()
		listener.listener.activity.findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.icon_timeline_like_unselected)
		PostPageLikeClickTrack().also {
			it.result = 2
		}.send()
		TimelinePostActivity.setLikeChanged(listener.listener.activity, true)
	}
}
