/*
 * Fills a ViewFlipper from a list through an adapter and flips through the rows on its own when
 * there is more than one.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

/** Rolls through its items one at a time, each made and bound by its [adapter]. */
class RollScreenLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    abstract class Adapter {
        abstract fun getItemViewType(data: Any): Int
        abstract fun createView(parent: ViewGroup, data: Any): View
        abstract fun bindView(data: Any?, holder: ViewHolder)
    }

    class ViewHolder(val view: View)

    var adapter: Adapter? = null

    fun setData(items: List<Any>) {
        // Without an adapter the call does nothing, and the old rows stay.
        val adapter = adapter ?: return
        stopFlipping()
        removeAllViews()
        items.forEach { item -> addView(adapter.createView(this, item).also { adapter.bindView(item, ViewHolder(it)) }) }
        // A single row stays still, and an empty list leaves the view empty and stopped.
        if (childCount > 1) startFlipping()
    }
}
