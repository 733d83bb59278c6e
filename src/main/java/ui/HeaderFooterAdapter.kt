/*
 * Wraps a subclass's data rows in a RecyclerView adapter that adds one optional header row before
 * them and one optional footer row after them. Subclasses supply the count, view types, holders
 * and binding by data index. This base class shifts adapter positions past the header row and
 * sends the two reserved view types to HeaderFooterViewHolder instances, which are given the
 * shared header or footer view lists.
 */
package ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class HeaderFooterAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val headers = ArrayList<android.view.View>()
    private val footers = ArrayList<android.view.View>()

    fun addHeader(view: android.view.View) { headers.add(view) }
    fun isHeader(view: android.view.View): Boolean = headers.contains(view)
    fun removeHeader(view: android.view.View) { headers.remove(view) }
    fun addFooter(view: android.view.View) { footers.add(view) }
    fun isFooter(view: android.view.View): Boolean = footers.contains(view)
    fun removeFooter(view: android.view.View) { footers.remove(view) }

    // All headers share one row and all footers share one row, so each counts as 0 or 1.
    fun hasHeaders(): Int = if (headers.isNotEmpty()) 1 else 0
    fun footerCount(): Int = if (footers.isNotEmpty()) 1 else 0
    fun isHeaderPosition(position: Int): Boolean {
        return headers.isNotEmpty() && position == 0
    }
    fun isFooterPosition(position: Int): Boolean {
        // With a header and 5 data items, the data rows fill positions 1 to 5, so the footer is at
        // position 6.
        return !footers.isEmpty() && position == dataCount() + hasHeaders()
    }
    /**
     * Turns an adapter position into a data index; with a header, position 3 becomes index 2.
     */
    private fun dataPosition(position: Int): Int = position - hasHeaders()

    abstract fun dataCount(): Int
    abstract fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): T
    abstract fun onBindDataViewHolder(holder: T, position: Int)
    abstract fun dataViewType(position: Int): Int

    override fun getItemCount(): Int = hasHeaders() + dataCount() + footerCount()

    // -100 marks the header row, -200 the footer row.
    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> -100
            isFooterPosition(position) -> -200
            else -> dataViewType(dataPosition(position))
        }
    }

    /**
     * Header and footer rows each get a new vertical LinearLayout, paired with the whole header or
     * footer list; any other view type is created by the subclass.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == -100 -> {
                android.widget.LinearLayout(parent.context).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                }.let { HeaderFooterViewHolder(it, headers) }
            }
            viewType == -200 -> {
                android.widget.LinearLayout(parent.context).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                }.let { HeaderFooterViewHolder(it, footers) }
            }
            else -> onCreateDataViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer rows are bound without a data index, so the position shift is not
        // applied to them.
        if (holder is HeaderFooterViewHolder) {
            holder.bind()
            return
        }
        @Suppress("UNCHECKED_CAST")
        onBindDataViewHolder(holder as T, dataPosition(position))
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is HeaderFooterViewHolder) return
        // For data rows only, this passes the holder and its data index to bindFooter, which does
        // nothing unless a subclass overrides it.
        holder?.let { bindFooter(it as T, dataPosition(it.adapterPosition)) }
    }

    open fun bindFooter(holder: T, position: Int) {}
}
