package app

import android.view.View

import com.galleza.lovemoons.bean.TimelineNotifyBean
import core.BaseTimelineNotifyHolder

internal class TimelineNotifyHolder(itemView: View) : BaseTimelineNotifyHolder(itemView) {

    // Nothing to bind for this item.
    override fun bind(bean: TimelineNotifyBean) {}
}
