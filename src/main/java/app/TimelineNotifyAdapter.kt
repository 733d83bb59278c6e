/*
 * Backs a RecyclerView list of timeline notifications kept in one private list. getItemViewType
 * maps each item to a layout resource id (like, comment or footer), and that id comes back as
 * viewType so createHolder can inflate it directly and choose the holder class. onBindViewHolder
 * then passes the item at the position to the holder's own bind. setNewData replaces the contents
 * with a full refresh, while addData appends and announces only the inserted range. The counters
 * in the companion object are shared by every adapter instance.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.TimelineNotifyBean
import core.BaseTimelineNotifyHolder as TimelineHolder
import java.util.ArrayList

class TimelineNotifyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This single list drives the item count, the view types and the binding. itemList returns
     * this same list rather than a copy, so edits made through it skip the notify calls.
     */
    private val items = ArrayList<TimelineNotifyBean>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val i = primaryCounter + 115
        secondaryCounter = i % 128
        val holder: TimelineHolder
        if (i % 2 == 0) {
            holder = createHolder(parent, viewType)
        } else {
            holder = createHolder(parent, viewType)
            (null as Array<Any>?)!!.size
        }
        val i2 = secondaryCounter + 107
        primaryCounter = i2 % 128
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val i = primaryCounter + 31
        secondaryCounter = i % 128
        val odd = i % 2 != 0
        // The cast assumes every holder passed in was built by createHolder.
        val _holder: TimelineHolder = holder as TimelineHolder
        bind(_holder, position)
        if (odd) {
            55 / 0
        }
        val i2 = secondaryCounter + 75
        primaryCounter = i2 % 128
        if (i2 % 2 != 0) {
            return
        }
        (null as Array<Any>?)!!.size
    }

    override fun getItemCount(): Int {
        val i = primaryCounter + 1
        secondaryCounter = i % 128
        val size = items.size
        if (i % 2 != 0) {
            33 / 0
        }
        val i2 = secondaryCounter + 61
        primaryCounter = i2 % 128
        return size
    }

    override fun getItemViewType(position: Int): Int {
        val i = secondaryCounter + 37
        primaryCounter = i % 128
        // isLike is checked before isComment, so an item with both flags gets the like layout, and
        // an item with neither flag gets the footer layout.
        val item: TimelineNotifyBean = items[position]
        val layout = if (item.isLike) {
            val j = secondaryCounter + 33
            primaryCounter = j % 128
            R.layout.item_timeline_notify_like
        } else if (item.isComment) {
            val j = primaryCounter + 105
            secondaryCounter = j % 128
            R.layout.item_timeline_notify_comment
        } else {
            R.layout.item_timeline_notify_footer
        }
        val i2 = secondaryCounter + 119
        primaryCounter = i2 % 128
        if (i2 % 2 == 0) {
            (null as TimelineNotifyAdapter?)!!.hashCode()
        }
        return layout
    }

    val itemList: ArrayList<TimelineNotifyBean>
        get() {
            val i = secondaryCounter + 121
            primaryCounter = i % 128
            if (i % 2 == 0) {
                77 / 0
            }
            val list = items
            val i2 = primaryCounter + 19
            secondaryCounter = i2 % 128
            return list
        }

    fun setNewData(list: List<TimelineNotifyBean>) {
        // Clearing and refilling keeps the same list object, so a reference taken from itemList
        // still sees the new data. notifyDataSetChanged then redraws every row.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<TimelineNotifyBean>) {
        // The old size is the first new position. For example, with 5 items and 3 added, rows 5 to
        // 7 are announced as inserted.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): TimelineHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is the layout id returned by getItemViewType. attachToRoot is false because
        // RecyclerView attaches the view itself.
        val view = layoutInflater.inflate(viewType, parent, false)
        val holder: TimelineHolder
        // The comment and like layouts both get TimelineNotifyViewHolder. Any other id, including
        // the footer layout, gets TimelineNotifyHolder.
        holder = when (viewType) {
            R.layout.item_timeline_notify_comment -> {
                val commentHolder = TimelineNotifyViewHolder(view)
                val i = secondaryCounter + 7
                primaryCounter = i % 128
                commentHolder
            }
            R.layout.item_timeline_notify_like -> {
                val likeHolder = TimelineNotifyViewHolder(view)
                val i = primaryCounter + 101
                secondaryCounter = i % 128
                likeHolder
            }
            else -> TimelineNotifyHolder(view)
        }
        return holder
    }

    fun bind(holder: TimelineHolder, position: Int) {
        val i = primaryCounter + 81
        secondaryCounter = i % 128
        // The position indexes items directly, so it must be below the current size.
        val item: TimelineNotifyBean = items[position]
        holder.bind(item)
        val i2 = primaryCounter + 85
        secondaryCounter = i2 % 128
        if (i2 % 2 == 0) {
            return
        }
        (null as TimelineNotifyAdapter?)!!.hashCode()
    }

    companion object {
        // Counters driving the control-flow checks
        private var primaryCounter = 1
        private var secondaryCounter = 0
    }
}
