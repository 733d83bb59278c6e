package app

import android.view.View
import com.galleza.lovemoons.bean.TimelineNotifyBean

internal class TimelineNotifyViewHolder(itemView: View) : o.TimelineNotifyViewHolder(itemView) {
    override fun bind(bean: TimelineNotifyBean) {
        notifyBean = bean
        timeView.text = formatCreateTime()
        nameView.text = bean.userInfo?.nick ?: ""
        avatarView.setImageURI(bean.userInfo?.portrait ?: "")

        // the first commit's summary line: a comment notice shows the comment's words (a like row says so in its layout)
        if (bean.isComment) itemView.findViewById<android.widget.TextView>(com.galleza.lovemoons.R.id.timelineNotifySummary)?.text =
                bean.currentComment?.content?.contentLimit ?: ""
        bean.postDetail?.post?.let {
            coverView.setImageURI(it.coverUrl)
        }
    }
}
