package com.galleza.lovemoons

import android.widget.ImageView
import android.widget.TextView
import com.galleza.lovemoons.track.PostPageLikeClickTrack
import o.ApiResponse

class FreeMsgCountLambda2(private val listener: FreeMsgCountListener) : (ApiResponse<*>) -> Unit {
	override fun invoke(response: ApiResponse<*>) {
		listener.owner.activity.getPostBean().likeCount = listener.owner.activity.getPostBean().likeCount - 1
		listener.owner.activity.getPostBean().likeStatus = 0
		listener.owner.activity.findViewById<TextView>(R.id.like_count).text = listener.owner.activity.getPostBean().likeCount.toString()
		listener.owner.activity.findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.icon_timeline_like_unselected)
		PostPageLikeClickTrack().also {
			it.bind(listener.owner.activity.getTrackSource())
			it.setResult(2)
		}.send()
		listener.owner.activity.setLikeChanged(true)
	}
}
