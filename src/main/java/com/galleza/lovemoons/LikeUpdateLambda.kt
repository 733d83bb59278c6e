/*
 * Applies a like result to the activity's post and screen. It increments likeNum, sets likeStatus
 * to 1, and updates the like_count text and the like_icon image. It then sends a
 * PostPageLikeClickTrack with result 1 and marks the activity's like as changed.
 */
package com.galleza.lovemoons

import android.widget.ImageView
import android.widget.TextView
import com.galleza.lovemoons.track.PostPageLikeClickTrack
import o.ApiResponse

internal class LikeUpdateLambda(private val parent: PostLikeCoroutine) : Function1<ApiResponse<*>, Unit> {
    override fun invoke(it: ApiResponse<*>) {
        TimelinePostActivity.getPost(parent.listener.activity).apply {
            // The new count is computed from the cached post, not read from the response: for
            // example, likeNum 4 becomes 5 and is shown as "5".
            likeNum += 1
        }
        TimelinePostActivity.getPost(parent.listener.activity).likeStatus = 1
        parent.listener.activity.findViewById<TextView>(R.id.like_count).text = TimelinePostActivity.getPost(parent.listener.activity).likeNum.toString()
        parent.listener.activity.findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.icon_timeline_like_selected)
        PostPageLikeClickTrack().run {

            result = 1

            send()
        }
        TimelinePostActivity.setLikeChanged(parent.listener.activity,true)
        seed = (shift + 65) % 128
        return
    }
    private companion object {
        private var shift: Int = 0; private var seed: Int = 1
    }
}
