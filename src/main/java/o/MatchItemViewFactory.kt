/*
 * Supplies RollScreenLayout with views for MatchListItem data, chosen by the item's type. Type 1
 * gets a centered LinkMatchItemView filled from matchItem. Every other type gets a centered white
 * TextView showing a fixed tip string. The untyped overrides cast to MatchListItem and delegate to
 * the typed methods.
 */
package o

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.galleza.lovemoons.R
import com.galleza.lovemoons.link.view.LinkMatchItemView
import com.galleza.lovemoons.link.view.RollScreenLayout

class MatchItemViewFactory : RollScreenLayout.Adapter() {

    fun itemTypeOf(data: MatchListItem) = data.type
    fun createItemView(parent: ViewGroup, data: MatchListItem): View = if (data.type == 1) {
        LinkMatchItemView(parent.context).apply {
            gravity = Gravity.CENTER
        }
    } else {
        TextView(parent.context).apply {
            setTextColor(context.resources.getColor(R.color.white))
            gravity = Gravity.CENTER
        }
    }

    /**
     * The view casts hold only if the holder's view came from createItemView for an item of the
     * same type.
     */
    fun bindItemView(data: MatchListItem, holder: RollScreenLayout.ViewHolder) {
        if (data.type == 1) {
            // A null matchItem skips setData, leaving the view as it was.
            data.matchItem?.let { (holder.view as LinkMatchItemView).setData(it) }
        } else {
            (holder.view as TextView).text = holder.view.context.getString(R.string.girl_match_tip)
        }
    }

    /**
     * Data that is not a MatchListItem throws ClassCastException here and in the other overrides.
     */
    override fun getItemViewType(data: Any): Int {
        return itemTypeOf(data as MatchListItem)
    }

    override fun createView(parent: ViewGroup, data: Any) = createItemView(parent, data as MatchListItem)

    override fun bindView(data: Any?, holder: RollScreenLayout.ViewHolder) {
        bindItemView(data as MatchListItem, holder)
    }
}
