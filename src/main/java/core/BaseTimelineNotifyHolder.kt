/*
 * Base RecyclerView holder: each subclass draws one TimelineNotifyBean into its item view through
 * bind.
 */
package core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.bean.TimelineNotifyBean

abstract class BaseTimelineNotifyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: TimelineNotifyBean)
}
