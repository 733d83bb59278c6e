package ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** The one header row (or footer row) of [HeaderFooterAdapter]: it stacks that adapter's header (or footer) views. */
class HeaderFooterViewHolder(private val container: LinearLayout, private val views: List<View>) :
    RecyclerView.ViewHolder(container) {

    fun bind() {
        container.removeAllViews()
        views.forEach { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
        }
    }
}
