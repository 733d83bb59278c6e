/*
 * Builds a two-tab header for a MagicIndicator CommonNavigator tied to a ViewPager, taking strings
 * and colors from the navigator's resources. Each tab is a SimplePagerTitleView; a click passes a
 * repeated-click filter, then launches a main-thread coroutine that switches the pager to that
 * tab's position, and the job is passed to ViewJobs.bindToView with the clicked view. A small
 * triangle marks the selected tab.
 */
package com.galleza.lovemoons.view

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.galleza.lovemoons.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import util.ClickGuard as ClickFilter
import util.DisplayUtils as DimensionUtils
import util.JobBinder as ViewJobs

internal class UserInfoTabAdapter(private val navigator: CommonNavigator, private val pager: ViewPager) :
    CommonNavigatorAdapter() {
    override fun getTitleView(context: Context, position: Int): IPagerTitleView {
        val pagerTitleView = SimplePagerTitleView(context)
        // Position 0 gets the info title and any other position the voice-card title, so with a
        // count of 2, position 1 is the voice card.
        pagerTitleView.text = when (position) {
            0    -> navigator.resources.getString(R.string.user_info_tab_info)
            else -> navigator.resources.getString(R.string.user_info_tab_voice_card)
        }
        pagerTitleView.textSize = 18f
        pagerTitleView.includeFontPadding = false
        pagerTitleView.normalColor = navigator.resources.getColor(R.color.soul_match_fort_color_666)
        pagerTitleView.selectedColor =
                navigator.resources.getColor(R.color.soul_match_fort_color_black)
        pagerTitleView.setOnClickListener {
            // Repeated clicks return here, before any coroutine is launched.
            if (ClickFilter.isRepeatedClick(it)) return@setOnClickListener
            // Dispatchers.Main keeps the pager change on the UI thread.
            val job = GlobalScope.launch(Dispatchers.Main) { pager.currentItem = position }
            ViewJobs.bindToView(job, it)
        }
        return pagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = TriangularPagerIndicator(context)
        indicator.triangleHeight = DimensionUtils.dpToPx(4)
        indicator.triangleWidth = DimensionUtils.dpToPx(7)
        // A zero line height leaves only the 7 by 4 dp triangle drawn.
        indicator.lineHeight = 0
        indicator.lineColor =
                navigator.resources.getColor(R.color.soul_match_fort_color_black)
        return indicator
    }

    /**
     * Must stay in step with the titles chosen in getTitleView.
     */
    override fun getCount() = 2
}
