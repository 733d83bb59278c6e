package app

import android.view.View
import com.galleza.lovemoons.bean.TimelineNotifyBean

internal class TimelineNotifyViewHolder(itemView: View) : BaseTimelineHolder(itemView) {
    override fun bind(bean: TimelineNotifyBean) {
        bindBase(bean)
        nameView().text = TextFormatter.format(bean.userInfo?.nick ?: "")
        avatarView().setImageURI(bean.userInfo?.portrait ?: "")

        bean.postDetail?.post?.let {
            coverView().setImageURI(it.coverUrl)
        }
        summaryView().text = buildSummary()
    }
}
