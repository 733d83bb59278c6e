/*
 * Grid span rule for the hall list: an item whose uid is positive takes one column, and any other
 * item takes layoutConfig.spanSize columns.
 */
package com.galleza.lovemoons.hall

import androidx.recyclerview.widget.GridLayoutManager

class HallSpanSizeLookup(private val hall: HallFragment) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val adapter = hall.adapter
        return when {
            // The position must lie within adapter.items; for example, an item with uid 0 spans
            // layoutConfig.spanSize columns.
            adapter.items[position].getUid() > 0 -> 1
            else -> hall.layoutConfig.spanSize
        }
    }
}
