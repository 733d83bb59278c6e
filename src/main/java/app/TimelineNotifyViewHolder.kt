package app

import android.view.View
import com.galleza.lovemoons.bean.TimelineNotifyBean

internal class TimelineNotifyViewHolder(itemView: View) : o.TimelineNotifyViewHolder(itemView) {
    override fun bind(bean: TimelineNotifyBean) {
        notifyBean = bean
        timeView.text = formatCreateTime()
        nameView.text = bean.userInfo?.nick ?: ""
        avatarView.setImageURI(bean.userInfo?.portrait ?: "")

        bean.postDetail?.post?.let {
            coverView.setImageURI(it.coverUrl)
        }
    }
}
