/*
 * Supplies DiscoverListFragment's RecyclerView with a SafeLinearLayoutManager built on the
 * fragment's activity.
 */
package com.galleza.lovemoons.discover

import com.quavatro.ingkee.base.ui.recycleview.SafeLinearLayoutManager

internal class LayoutManagerProvider(private val fragment: DiscoverListFragment) :
    Function0<SafeLinearLayoutManager> {
    override fun invoke() = SafeLinearLayoutManager(fragment.activity)
}
