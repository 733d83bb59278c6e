package common

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.bean.VoiceCardRelationBean

/** The rows of LikedListActivity: who liked my voice cards (nick opens the user, the like count opens their card), then a footer. */
class LikedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val items = ArrayList<VoiceCardRelationBean>()

    private var footer: View? = null

    private var onUserClick: ((Int) -> Unit)? = null

    private var onCardClick: ((Int, Int) -> Unit)? = null

    val dataCount: Int
        get() = items.size

    fun setOnUserClickListener(listener: (Int) -> Unit) {
        onUserClick = listener
    }

    fun setOnCardClickListener(listener: (Int, Int) -> Unit) {
        onCardClick = listener
    }

    fun setNewData(list: List<VoiceCardRelationBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<VoiceCardRelationBean>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addFooterView(view: View) {
        footer = view
        notifyDataSetChanged()
    }

    fun removeFooterView(view: View) {
        if (footer === view) {
            footer = null
            notifyDataSetChanged()
        }
    }

    fun hasFooterView(view: View) = footer === view

    override fun getItemCount() = items.size + if (footer != null) 1 else 0

    override fun getItemViewType(position: Int) = if (position < items.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            (footer!!.parent as? ViewGroup)?.removeView(footer)
            return Holder(footer!!)
        }
        val row = LinearLayout(parent.context)
        row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.addView(TextView(parent.context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(TextView(parent.context))
        return Holder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= items.size) return
        val item = items[position]
        val row = holder.itemView as LinearLayout
        val nick = row.getChildAt(0) as TextView
        val likes = row.getChildAt(1) as TextView
        nick.text = item.user.nick
        nick.setOnClickListener { onUserClick?.invoke(item.user.id) }
        likes.text = item.cardLikeNum.toString()
        likes.setOnClickListener { onCardClick?.invoke(1, item.cardId) }
    }
}
