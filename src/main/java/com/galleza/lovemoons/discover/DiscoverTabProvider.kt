/*
 * Supplies SmartTabLayout with tab views, building one DiscoverTabItem per pager position and
 * labelling it from the fragment's tab list.
 */
package com.galleza.lovemoons.discover

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ogaclejapan.smarttablayout.SmartTabLayout

internal class DiscoverTabProvider(private val fragment: DiscoverFragment) : SmartTabLayout.TabProvider {

    override fun createTabView(viewGroup: ViewGroup, position: Int, adapter: PagerAdapter): View {
        return DiscoverFragment.DiscoverTabItem(viewGroup.context).run {
            // The pager position indexes the tab list directly, so every position must lie within
            // that list.
            text = DiscoverFragment.getTabs(fragment)[position].title
            this
        }
    }
}
