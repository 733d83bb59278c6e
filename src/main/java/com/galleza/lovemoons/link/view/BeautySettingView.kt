/*
 * Shows a panel for choosing beauty settings, with a filter page and a face page in a tab-driven
 * pager. setData fills both pages, stops the loading spinner, and keeps the video manager. refresh
 * shows the panel, starts the spinner only if no data has arrived yet, and returns to the first
 * page. It then shows a message when the video manager lacks either capability. applySelection
 * hands the chosen items to the view model and hides the panel.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import torviNor.widget.InkeLoadingView
import torviNor.widget.WrapViewPager
import com.galleza.lovemoons.R
import com.galleza.lovemoons.link.bean.BeautySettingListBean
import com.galleza.lovemoons.link.bean.UserBeautyConfigBean
import com.galleza.lovemoons.link.viewmodel.BeautySettingViewModel
import com.quavatro.ingkee.common.widget.ViewPagerTabs
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.meelivevideo.VideoManager
import o.ToastUtils as MessageUtil

class BeautySettingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Set by setData; until then refresh skips the capability check.
     */
    private var videoManager: VideoManager? = null
    /**
     * Set by setData and never cleared, so the spinner appears only on refreshes made before the
     * first data arrives.
     */
    private var dataLoaded = false
    private var tabIndex = 0
    private val pagerAdapter: BeautySettingPagerAdapter = BeautySettingPagerAdapter(context)
    /**
     * Each access calls findViewById again, so these getters work only after the layout is
     * inflated in init.
     */
    private val viewPager: WrapViewPager get() = findViewById(R.id.viewPager)
    private val viewPagerTabs: ViewPagerTabs get() = findViewById(R.id.viewPagerTabs)
    private val loadingView: InkeLoadingView get() = findViewById(R.id.loadingView)

    init {
        View.inflate(context, R.layout.view_beauty_setting, this)
        // Consume all touches so they don't reach the views below this panel
        setOnTouchListener { _, _ -> true }
        // With swiping off, pages change only through the tabs.
        viewPager.setCanScrollHorizontally(false)
        viewPager.adapter = pagerAdapter
        viewPagerTabs.setViewPager(viewPager)
        viewPagerTabs.setOnTabClickListener { position, _, _ -> tabIndex = position }
    }

    fun setData(dataList: BeautySettingListBean?, config: UserBeautyConfigBean?, videoManager: VideoManager?) {
        dataLoaded = true
        loadingView.stopLoading()
        this.videoManager = videoManager
        // A null list or config reaches each page as null through the safe calls.
        pagerAdapter.filterItem().setData(dataList?.filter, config?.filter, videoManager)
        pagerAdapter.faceItem().setData(dataList?.beauty, config?.beauty, videoManager)
    }

    fun refresh() {
        visibility = View.VISIBLE

        if (!dataLoaded) {
            loadingView.startLoading()
        }

        // Each showing starts on the filter page.
        if (viewPager.currentItem > 0) {
            viewPager.currentItem = 0
        }

        videoManager?.let {
            val supportFilter = it.isSupport(2)
            val supportFuLiveBeauty = it.isSupport(4)
            if (supportFilter && supportFuLiveBeauty) {
                // With both capabilities, return@let leaves only the let block, and refresh logs
                // nothing.
                return@let
            }

            IKLog.d(decodeString(charArrayOf()).intern() + supportFilter
                    + decodeString(charArrayOf()).intern() + supportFuLiveBeauty)
            MessageUtil.show(decodeString(charArrayOf()).intern())
        }
    }

    fun applySelection(model: BeautySettingViewModel) {
        // Acts only while shown; a second call after hiding does nothing.
        if (visibility != View.VISIBLE) {
            return
        }

        // A filter selection with a negative id, such as -1, leaves the filter config unchanged,
        // while any non-null face selection is applied.
        pagerAdapter.filterItem().getSelectedItem().takeIf { it.id >= 0 }?.let {
            model.updateFilterConfig(it)
        }

        pagerAdapter.faceItem().getSelectedItem()?.let {
            model.updateFaceConfig(it)
        }

        visibility = View.GONE
    }

    /**
     * Both pages are built once and the same instances are reused, so their state survives page
     * switches.
     */
    class BeautySettingPagerAdapter(context: Context): WrapViewPager.WarpPagerAdapter() {

        private val filterView = SettingFilterItemView(context)
        private val faceView = SettingFaceItemView(context)
        private val tabs = context.resources.getStringArray(R.array.beauty_setting_tabs)

        fun filterItem(): SettingFilterItemView = filterView
        fun faceItem(): SettingFaceItemView = faceView

        override fun getPageTitle(position: Int): CharSequence {
            return tabs[position]
        }

        /**
         * The count comes from the title array, but instantiateItem gives position 0 the filter
         * page and every other position the face page.
         */
        override fun getCount(): Int { return tabs.size }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = if (position == 0) filterView else faceView
            container.addView(view)
            return view
        }

        override fun isViewFromObject(container: View, view: Any): Boolean {
            return view == container
        }
    }

    companion object {
        private const val STRING_KEY = -4509279940458665126L

        // Decodes an obfuscated string literal; the first char is the per-string seed
        private fun decodeString(encoded: CharArray): String {
            // The first char is the seed, so the result is one char shorter than the input.
            val seed = encoded[0]
            val decoded = CharArray(encoded.size - 1)
            for (index in 1 until encoded.size) {
                val mixed = (encoded[index].toInt() xor (index * seed.toInt())).toLong()
                // The char at index i is XORed with i times the seed and then with the key, and
                // toChar keeps only the low 16 bits of the result.
                decoded[index - 1] = (mixed xor STRING_KEY).toInt().toChar()
            }
            return String(decoded)
        }
    }
}
