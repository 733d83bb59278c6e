package com.galleza.lovemoons

import android.widget.ImageView
import android.widget.TextView
import com.galleza.lovemoons.track.PostPageLikeClickTrack
import o.ApiResponse

internal class LikeUpdateLambda(private val parent: FreeMsgCountCoroutine) : Function1<ApiResponse<*>, Unit> {
    override fun invoke(it: ApiResponse<*>) {
        TimelinePostActivity.getPost(parent.listener.activity).apply {
            likeCount += 1
        }
        TimelinePostActivity.getPost(parent.listener.activity).likeStatus = 1
        parent.listener.activity.findViewById<TextView>(R.id.like_count).text = TimelinePostActivity.getPost(parent.listener.activity).likeCount.toString()
        parent.listener.activity.findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.icon_timeline_like_selected)
        PostPageLikeClickTrack().run {

            bind(TimelinePostActivity.getTrackInfo(parent.listener.activity))

            setResult(1)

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
