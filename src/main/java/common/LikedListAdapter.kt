/*
 * Holds the loaded CardLikeBean rows and at most one footer view, kept as a field rather than as a
 * list item. Row count and view type both come from items.size: positions below it are data rows
 * of type 0 bound by LikedCardViewHolder, and the one position after it is the footer of type 1.
 * Each bind hands the holder the listeners held at that moment, so a listener set later reaches
 * only rows bound after it.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.CardLikeBean
import o.LikedCardViewHolder

/** The rows of LikedListActivity (o/LikedCardViewHolder): who liked my voice cards (the row opens the user, the card picture their card), then a footer. */
class LikedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val items = ArrayList<CardLikeBean>()

    private var footer: View? = null

    private var onUserClick: ((Int) -> Unit)? = null

    private var onCardClick: ((Int, Int) -> Unit)? = null

    /**
     * Counts only the loaded rows, without the footer.
     */
    val dataCount: Int
        get() = items.size

    fun setOnUserClickListener(listener: (Int) -> Unit) {
        onUserClick = listener
    }

    fun setOnCardClickListener(listener: (Int, Int) -> Unit) {
        onCardClick = listener
    }

    fun setNewData(list: List<CardLikeBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<CardLikeBean>) {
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
        return LikedCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_like_list, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= items.size) return
        val onCard = onCardClick
        (holder as LikedCardViewHolder).bind(items[position], onUserClick, onCard?.let { { cardId: Int, _: Int -> it(1, cardId) } })
    }
}
