/*
 * Backs a RecyclerView list of CardLikeBean rows, each inflated from one layout and bound through
 * LikedCardViewHolder with the two stored callbacks. setItems replaces the list and addItems
 * appends to it. Set callbacks before rows bind, since bind receives their current values,
 * possibly null.
 */
package o

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.CardLikeBean

class LikeListAdapter : RecyclerView.Adapter<LikedCardViewHolder>() {

    private var onSelect: ((Int) -> Unit)? = null
    private var onAction: ((Int, Int) -> Unit)? = null
    private val items = arrayListOf<CardLikeBean>()

    override fun getItemViewType(position: Int): Int {
        // Every row uses the single view type 0.
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikedCardViewHolder {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.item_like_list,
            parent,
            false
        ).run {
            LikedCardViewHolder(this)
        }
    }

    override fun onBindViewHolder(holder: LikedCardViewHolder, position: Int) {
        holder.bind(items[position], onSelect, onAction)
    }

    fun setItems(list: List<CardLikeBean>) {
        items.clear()
        items.addAll(list)
        // Whole-list refresh, because old and new lists are not compared.
        notifyDataSetChanged()
    }

    fun addItems(list:List<CardLikeBean>){
        val oldsize = items.size
        items.addAll(list)
        // With 10 existing items and 5 added, the inserted range starts at 10 with count 5; an
        // empty list gives count 0.
        notifyItemRangeInserted(oldsize, items.size - oldsize)
    }

    fun setOnSelect(onSelect: (Int) -> Unit) {
        this.onSelect = onSelect
    }

    fun setOnAction(onAction: (Int, Int) -> Unit) {
        this.onAction = onAction
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
