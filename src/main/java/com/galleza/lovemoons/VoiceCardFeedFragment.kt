/*
 * The tab titles come from a string array, and each title yields one tab view and one pager page.
 * The tab row and the pager keep each other in step: a tap on a tab moves the pager, and a page
 * change re-marks the tabs and writes the new index to the fragment's view model.
 */
package com.galleza.lovemoons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.view.VoiceCardFeedTabItem
import com.galleza.lovemoons.viewmodel.VoiceCardFeedViewModel

/** The voice-card feed: a tab bar and one page (VoiceCardFeedItemFragment) per tab. */
class VoiceCardFeedFragment : BaseFragment() {

    lateinit var viewModel: VoiceCardFeedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // created here so that the pages' view models find it (ParentViewModelFactory creates none)
        viewModel = ViewModelProvider(this).get(VoiceCardFeedViewModel::class.java)
        // super.onCreate restores any saved page fragments, so the view model has to exist before
        // it runs.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_voice_card_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titles = resources.getStringArray(R.array.voice_card_feed_tabs)
        val tabs = view.findViewById<LinearLayout>(R.id.voiceCardFeedTabs)
        val pager = view.findViewById<ViewPager>(R.id.voiceCardFeedPager)
        // Only the visible page is resumed while the others stay started, so a page's onPause runs
        // when the user pages away from it.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size
            override fun getItem(position: Int): Fragment = VoiceCardFeedItemFragment.newInstance(position)
        }
        titles.forEachIndexed { index, title ->
            tabs.addView(VoiceCardFeedTabItem(requireContext()).apply {
                setText(title)
                // onPageSelected isn't called for the starting page, so the first tab is marked
                // here.
                isSelected = index == 0
                setOnClickListener { pager.currentItem = index }
            })
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Tab views are matched to pages by child index, so the tab row must hold only
                // these tabs, in title order.
                for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = i == position
                viewModel.showingIndex.value = position
            }
        })
    }
}
