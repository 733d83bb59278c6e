/*
 * Builds the discover screen: a tab bar over a pager of user lists, plus buttons for the filter,
 * the free counts, voice matching and video matching. onViewCreated gives the pager one
 * DiscoverListFragment per entry in tabs, links it to the SmartTabLayout, attaches the click
 * listeners, and observes the voice and video match states. Views are found through
 * findCachedViewById, whose cache onDestroyView empties. The companion's refresh reads the gender
 * from DiscoverViewModel and makes each attached list page load again.
 */
package com.galleza.lovemoons.discover

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.VoiceMatchManager
import com.galleza.lovemoons.link.VideoMatchManager
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.viewmodel.DiscoverViewModel
import com.ogaclejapan.smarttablayout.SmartTabLayout
import util.ClickGuard
import androidx.lifecycle.ViewModel as ModelBase
import androidx.lifecycle.ViewModelProvider as ModelProvider
import util.JobBinder as ViewJobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *description:
 * 发现
 */
internal class DiscoverFragment : BaseFragment() {

    /** A tab of the screen: its title and the page (DiscoverItemChatClickTrack.PAGE_*) it lists. */
    class Tab(val title: String, val page: Int)

    /** A tab's title in the tab bar. */
    class DiscoverTabItem(context: Context) : AppCompatTextView(context) {
        init {
            gravity = Gravity.CENTER
            // 24 pixels of padding on the left and right, and none on the top and bottom.
            setPadding(24, 0, 24, 0)
        }
    }

    /**
     * Lazy so that getString runs only once the fragment has a context; with this single entry,
     * the pager and tab bar show one page.
     */
    private val tabs by lazy { listOf(Tab(getString(R.string.discover_tab_recommend), DiscoverItemChatClickTrack.PAGE_RECOMMEND)) }

    /**
     * Holds views by id; only found views are stored, so an id that is missing from the layout is
     * searched for again on every call.
     */
    private val viewCache = HashMap<Int, View?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_discover, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = findCachedViewById(R.id.discoverPager) as ViewPager
        // With this behavior only the visible page reaches RESUMED, and the other pages stay
        // STARTED.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabs.size
            // Every position gets a new DiscoverListFragment with no arguments.
            override fun getItem(position: Int): Fragment = DiscoverListFragment()
        }
        val tabLayout = findCachedViewById(R.id.discoverTabs) as SmartTabLayout
        tabLayout.setCustomTabView(DiscoverTabProvider(this))
        // The tab provider is set first because setViewPager builds the tab views from the pager's
        // adapter.
        tabLayout.setViewPager(pager)
        findCachedViewById(R.id.discoverFilter)?.setOnClickListener { DiscoverFilterDialog(this).show() }
        findCachedViewById(R.id.discoverFreeCounts)?.setOnClickListener(com.galleza.lovemoons.discover.DiscoverClickListener())
        findCachedViewById(R.id.discoverMatchVoice)?.setOnClickListener(VoiceMatchClickListener(this))
        // Bound to viewLifecycleOwner, so the observer is removed with the view and added again
        // when the view is recreated.
        VoiceMatchManager.instance.matchState.observe(viewLifecycleOwner, DiscoverVoiceMatchCallback(this))
        findCachedViewById(R.id.discoverMatchVideo)?.setOnClickListener(RedEnvelopeClickListener(this))
        VideoMatchManager.instance.matchState().observe(viewLifecycleOwner, DiscoverMatchCallback(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a recreated view would be served views from the destroyed layout.
        viewCache.clear()
    }

    /**
     * Returns the cached view, or else searches the current view and caches the view it finds;
     * returns null when the fragment has no view or the id is absent.
     */
    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    companion object {
        fun getTabs(fragment: DiscoverFragment) = fragment.tabs

        /** The lists load their users again (RefreshLambda). */
        fun refresh(fragment: DiscoverFragment) {
            // Falls back to -1 when no gender is set yet.
            val gender = ModelProvider(fragment, ViewModelFactoryProvider().invoke()).get(DiscoverViewModel::class.java).gender.value ?: -1
            // Only DiscoverListFragment children that are currently in the child fragment manager
            // are reloaded.
            fragment.childFragmentManager.fragments.filterIsInstance<DiscoverListFragment>().forEach { it.load(gender) }
        }
    }

    /** Supplies the factory that creates [DiscoverViewModel].
     *
     */
    class ViewModelFactoryProvider : (() -> ModelProvider.Factory) {

        override fun invoke(): ModelProvider.Factory {
            return ViewModelFactory()
        }

        class ViewModelFactory : ModelProvider.Factory {
            /**
             * Whatever class is requested, this creates a DiscoverViewModel.
             */
            override fun <T : ModelBase> create(c: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return DiscoverViewModel() as T
            }
        }
    }

    inner class DiscoverClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // A rapid repeat click on the same view returns here.
            if (ClickGuard.isRapidClick(v)) {
                return
            }

            val job = GlobalScope.launch(Dispatchers.Main) {
            }
            ViewJobBinder.bind(job, v)
        }
    }
}
